/*
 * Lets an activity offer camera capture or gallery picking and turns the results into compressed
 * image files. Intents are built for each app that can handle the capture or pick action, with the
 * camera writing into a temp file made in the app's DCIM folder. The handler methods run on the
 * main dispatcher: each reads the EXIF rotation, passes the image to compressImageFile and reports
 * the result through one of two callbacks. The matching setImagePickerCallback overload must be
 * called before a handler's coroutine reaches its callback, or the `!!` throws and the handler
 * shows a toast. imageUris and subimageUris keep growing across calls.
 */
package com.evnonex.newpicframe

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import com.imagepicking.compressImageFile

import java.io.File
import java.io.FileDescriptor
import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageCamPicker(val context: Context, private val activity: Activity) {
    /**
     * Callback for the multiple-image handlers; it receives lists of file URI strings.
     */
    private var calback: ImageCamPickCallback? = null
    /**
     * Callback for handleImageRequest; it receives the compressed file path returned by
     * compressImageFile.
     */
    private var pathCallback: com.dradanor.neoneffectphotoeditor.beautyeditor.ImageCamPickCallback? = null

    /**
     * Set by setImageUri; it points at the temp capture file through the FileProvider.
     */
    private var imageUri: Uri? = null

    private var queryImageUrl = "";
    private var imgPath: String = "";
     private var imageUrlmultiple : ArrayList<String> = ArrayList()
     /**
      * handleImageRequestTestMultiple clears and refills this list on each run and passes this
      * same object to the callback, so the next run also empties the list the callback was given.
      */
     private var imageUrlmultiple1 : ArrayList<String> = ArrayList()
     /**
      * handleImageRequestTestMultiple1 fills this list, passes it to the callback, then clears it
      * once multipleImageChosen returns, so a list kept by the receiver ends up empty.
      */
     private var  listOfImagePath:ArrayList<String> = ArrayList()

    /**
     * Filled by getSubStringMultipleImages and never cleared by this class, so calling it again
     * appends the same URIs a second time.
     */
    var subimageUris: MutableList<Uri> = ArrayList()
    /**
     * Filled by getMultipleImages and also never cleared here, so repeated calls return a growing
     * list with repeated URIs.
     */
    var imageUris: MutableList<Uri> = ArrayList()

    @RequiresApi(Build.VERSION_CODES.N)
    fun calculateBitmapRotateDegrees(uri: Uri): Int {
        // Stays 0 when the stream can't be opened, parsing throws IOException, or the orientation
        // is normal, missing, flipped or transposed; only the three pure rotations change it.
        var rotation = 0
        var exif: ExifInterface? = null
        try {
            // The stream is closed after the ExifInterface constructor has read the attributes, so
            // the later getAttributeInt needs no open stream.
            exif =
                context.applicationContext.contentResolver.openInputStream(uri)
                    ?.use { ExifInterface(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (exif != null) {
            when (exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                // For example, a photo tagged ORIENTATION_ROTATE_90 yields 90, which the handlers
                // pass on as rotationDegrees.
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        }
        return rotation
    }

    fun getBitmapFromContentUri(contentUri: Uri): Bitmap? {
        // Returning inside `use` still closes the descriptor after decoding. The result is null if
        // the resolver gives no descriptor or BitmapFactory cannot decode the data.
        context.contentResolver.openFileDescriptor(contentUri, "r")?.use { parcelFileDescriptor ->
            val fileDescriptor: FileDescriptor = parcelFileDescriptor.fileDescriptor
            return BitmapFactory.decodeFileDescriptor(fileDescriptor)
        }
        return null
    }

    fun dontAccept(filename: String): Boolean {
        // The check is case-sensitive with only two spellings, so "a.gif" and "a.GIF" match but
        // "a.Gif" does not.
        val gif =
            filename.endsWith(".GIF") || filename.endsWith(".gif")
        return gif
    }

    fun getSubStringMultipleImages(folderUri: String): List<Uri> {
        // Find all image files on the phone
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION)
        // A null sort order leaves row order to the provider.
        var cursor = context.applicationContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        cursor?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                // The folder is taken as everything before the last slash; a folderUri with no
                // slash makes lastIndexOf return -1, and substring(0, -1) throws.
                val givenUri = folderUri.substring(0, folderUri.lastIndexOf("/"))
                val contentUriString = contentUri.toString()
                // Removing the trailing id leaves the collection URI. For example,
                // ".../images/media/42" becomes ".../images/media", so a row matches only when
                // folderUri's prefix equals that string.
                val contentFolder =
                    contentUri.toString().subSequence(0, contentUriString.lastIndexOf("/")).toString()
                if (contentFolder.contentEquals(givenUri) && !dontAccept(contentUri.toString())) {
                    subimageUris.add(contentUri)
                }
            }
        }

        return subimageUris
    }

    fun getMultipleImages(): List<Uri> {
        // Find all image files on the phone
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION)
        // "date_added DESC" returns the newest images first, so imageUris is appended in that
        // order.
        var cursor = context.applicationContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "date_added DESC"
        )
        cursor?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                // Appending the id as a path segment gives the same URI form as
                // ContentUris.withAppendedId.
                val uriImage = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "" + id
                )
                imageUris.add(uriImage)
            }
        }

        return imageUris
    }

    private fun addImagesFromCursor(cursor: Cursor): List<Uri> {
        while (cursor.moveToNext()) {
            val diplname =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
            val uri = Uri.parse(diplname)
            imageUris.add(uri)
        }

        return imageUris
    }

    private fun setImageUri(): Uri {
        // The app-specific external DCIM folder; mkdirs is a no-op when it already exists.
        val folder = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        folder.mkdirs()
        val file = File(folder, "Image_Tmp.jpg")
        // Deletes the previous capture so the fixed name "Image_Tmp.jpg" starts empty each time;
        // each new capture overwrites the last one.
        if (file.exists()) file.delete()
        file.createNewFile()
        // The authority is the package name joined with the file_provider_name string;
        // FileProvider throws IllegalArgumentException unless a provider with that authority is
        // declared for the file's location.
        imageUri = FileProvider.getUriForFile(
            context,
            "com.evnonex.newpicframe" + context.getString(R.string.file_provider_name),
            file
        )
        imgPath = file.absolutePath!!
        return imageUri!!
    }

    fun getPickImageIntent(): Intent? {
        var chooserIntent: Intent? = null
        var intentList: MutableList<Intent> = ArrayList()

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The temp file is created even when no app can capture, and the camera app writes its
        // full image to that URI.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri())
        intentList = addIntentsToList(context, intentList, captureIntent)

        if (intentList.size > 0) {
            // The last matching app becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS. With three camera apps, the third is the target and the first
            // two are extra entries.
            chooserIntent =
                Intent.createChooser(
                    intentList.removeAt(intentList.size - 1),
                    context.getString(R.string.select_capture_image)
                )
            chooserIntent!!.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray<Parcelable>()
            )

        }

        // Null when no installed activity resolves the intent.
        return chooserIntent
    }

    fun getPickImageIntent1(): Intent? {
        var chooserIntent: Intent? = null

        var intentList: MutableList<Intent> = ArrayList()

        // Pick targets are resolved against the external images collection, so only apps that
        // handle that data URI are listed.
        val pickIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intentList = addIntentsToList(context, intentList, pickIntent)

        if (intentList.size > 0) {
            chooserIntent =
                Intent.createChooser(
                    intentList.removeAt(intentList.size - 1),
                    context.getString(R.string.select_capture_image)
                )
            chooserIntent!!.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray<Parcelable>()
            )

        }

        return chooserIntent
    }

    private fun addIntentsToList(
        context: Context,
        list: MutableList<Intent>,
        intent: Intent
    ): MutableList<Intent> {
        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            // The initializer still reads the parameter, because the new local is not in scope in
            // its own initializer. Each copy is pinned to one package, so the chooser shows each
            // app explicitly.
            val intent = Intent(intent).apply { setPackage(packageName) }
            list.add(intent)
        }
        return list
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun handleImageRequestTestMultiple(data: Intent?) {
        // Catches any exception from the coroutine, including NullPointerException from the `!!`
        // calls, logs it and shows a toast; the some_err string is used when the throwable has no
        // message.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            Toast.makeText(
                context,
                throwable.localizedMessage ?: context.getString(R.string.some_err),
                Toast.LENGTH_SHORT
            ).show()
        }

        GlobalScope.launch(Dispatchers.Main + coroutineExceptionHandler) {

            if (data == null) return@launch

            if (imageUrlmultiple != null) {
                imageUrlmultiple.clear()
            }
            // The intent must carry a string list under "imagePathList"; if that extra is missing,
            // the `!!` throws and the handler shows the toast.
            imageUrlmultiple = data.getStringArrayListExtra("imagePathList")!!

            if (imageUrlmultiple1 != null) {
                imageUrlmultiple1.clear()
            }

            // A 1-based range read with index v - 1; an empty list gives an empty range, so the
            // callback gets an empty list.
            var size = 1..imageUrlmultiple.size
            for (v in size) {
                val uri = Uri.parse(imageUrlmultiple[v - 1])
                // Only the URI's path component goes to compressImageFile as filePath, together
                // with the full URI for reading the data.
                val filePath = uri.path
                // EXIF is read on the main dispatcher, once per image, in list order.
                val rotationDegrees = calculateBitmapRotateDegrees(uri)
                var compressedImagePath =
                    compressImageFile(activity, filePath!!, false, uri, rotationDegrees)
                val newuri = Uri.fromFile(File(compressedImagePath))
                imageUrlmultiple1.add(newuri.toString())
            }

            // Called once after every image is compressed, with the file URIs in the same order as
            // the input.
            calback!!.multipleImageChosen(imageUrlmultiple1)

        }
    }
    /**
     * Overload chosen by argument type; it sets only the multiple-image callback.
     */
    fun setImagePickerCallback(callback: ImageCamPickCallback) {
        this.calback = callback
    }

    /**
     * Sets only the single-path callback used by handleImageRequest.
     */
    fun setImagePickerCallback(callback: com.dradanor.neoneffectphotoeditor.beautyeditor.ImageCamPickCallback) {
        this.pathCallback = callback
    }

    /**
     * Compresses the single picked image like handleImageRequestTestMultiple, on the main
     * dispatcher, and hands the file's path to the path callback; its delivery comes after the
     * current message, so a callback set right after this call still receives it.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun handleImageRequest(data: Intent?) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            Toast.makeText(
                context,
                throwable.localizedMessage ?: context.getString(R.string.some_err),
                Toast.LENGTH_SHORT
            ).show()
        }

        GlobalScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            val uri = data?.data ?: return@launch
            val rotationDegrees = calculateBitmapRotateDegrees(uri)
            // `pathCallback!!` is evaluated before compressImageFile runs, so a missing callback
            // fails before any compression.
            pathCallback!!.imageChosen(compressImageFile(activity, uri.path!!, false, uri, rotationDegrees))
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun handleImageRequestTestMultiple1(imageUrlmultiple1: ArrayList<String>) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            Toast.makeText(
                context,
                throwable.localizedMessage ?: context.getString(R.string.some_err),
                Toast.LENGTH_SHORT
            ).show()
        }

        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

        GlobalScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            imageUrlmultiple1 ?: return@launch

            var size = 1..imageUrlmultiple1.size
            for (v in size) {
                // Logs the input list size once per image at error level.
                Log.e("IMAGES 11_SIZE before ", imageUrlmultiple1.size.toString())
                val uri = Uri.parse(imageUrlmultiple1[v - 1])
                val filePath = uri.path
                val rotationDegrees = calculateBitmapRotateDegrees(uri)
                val compressedImagePath =
                    compressImageFile(activity, filePath!!, false, uri, rotationDegrees)
                val newuri = Uri.fromFile(File(compressedImagePath))
                listOfImagePath.add(newuri.toString())
            }

            // The callback runs before the clear, so it sees the full list only while
            // multipleImageChosen runs.
            calback!!.multipleImageChosen(listOfImagePath)
            if (listOfImagePath != null) {
                listOfImagePath.clear()
            }

        }

    }
}
