/*
 * Renders a view into a JPEG, then opens this screen with that file's Uri as the intent data. The
 * screen shows the picture and, on a tap, sends it through the system share chooser. saveAndShare
 * is the entry point. onCreate needs a non-null data Uri: a content Uri is passed on unchanged,
 * while a file Uri is converted first.
 */
package com.photo.sharekit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the saved picture given as the intent's data and shares it with other apps.
 */
public class Photoshare extends Activity {

    /**
     * Draws view into a new JPEG in AppUtils.PICTURES_FOLDER and opens this screen with it.
     */
    public static void saveAndShare(Activity activity, View view) {
        // Uses the view's current size, so the view must already be laid out: createBitmap rejects
        // a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond time names the file, so each save gets a new one.
        File file = new File(AppUtils.PICTURES_FOLDER, System.currentTimeMillis() + ".jpg");
        // Creates the folder on the first save.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // Returning here keeps the share screen from opening on a file that was not written.
            Toast.makeText(activity, "Image could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, Photoshare.class).setData(Uri.fromFile(file)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare);
        final Uri image = getIntent().getData();
        ((ImageView) findViewById(R.id.share_image)).setImageURI(image);
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other apps may not open file Uris, so a file is handed on through the FileProvider.
                Uri stream = ContentResolver.SCHEME_FILE.equals(image.getScheme())
                        ? FileProvider.getUriForFile(Photoshare.this, "com.evnonex.newpicframe"
                        + getString(R.string.file_provider_name), new File(image.getPath()))
                        : image;
                // getUriForFile, above, throws IllegalArgumentException when the authority matches
                // no declared provider or when the file lies outside that provider's paths.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, stream);
                // Lets the receiving app read a content Uri that it could not open otherwise.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // createChooser shows the list of apps every time, instead of using a saved
                // default.
                startActivity(Intent.createChooser(send, "Share image"));
            }
        });
    }
}
