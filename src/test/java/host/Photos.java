/*
 * Writes JPEG test pictures in two ways: straight to a file under external storage, for screens
 * that open a path, and as a media store row, for the album picker. Both go through write(), which
 * paints the picture and closes the stream it is given.
 */
package host;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Test pictures: JPEGs whose left half is red and right half blue. */
public final class Photos {
    /**
     * Columns from width / 2 onward are made blue; with an odd width such as 5, columns 0 and 1
     * stay red and columns 2 to 4 turn blue.
     */
    private static void write(int width, int height, OutputStream out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < height; y++) {
            for (int x = width / 2; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Closes the caller's stream even when compress throws.
        try (OutputStream closing = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, closing);
        }
    }

    /** A picture file on external storage. */
    public static File photo(int width, int height) throws IOException {
        // The nanoTime suffix keeps repeated calls from overwriting each other's files.
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + System.nanoTime() + ".jpg");
        write(width, height, new FileOutputStream(file));
        return file;
    }

    /** The same picture, taken into the media store as the camera would. */
    public static Uri galleryPhoto(int width, int height) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG" + System.nanoTime() + ".jpg");
        // The provider uses RELATIVE_PATH as the folder, so the picture lands under DCIM.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert only creates an empty file, so the pixels are written through the returned Uri
        // afterwards.
        write(width, height, RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri));
        return uri;
    }
}
