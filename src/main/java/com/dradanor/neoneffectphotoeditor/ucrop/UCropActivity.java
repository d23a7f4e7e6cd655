/*
 * Carries out the request written by UCropLocal: onCreate decodes the source Uri and applies an
 * optional fixed aspect ratio, and the Done button runs save, which crops, shrinks to the maximum
 * size and compresses into the destination Uri. Any failure in reading or writing goes through
 * fail, which returns RESULT_ERROR with the Throwable under EXTRA_ERROR and finishes.
 */
package com.dradanor.neoneffectphotoeditor.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dradanor.neoneffectphotoeditor.R;
import com.edmodo.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen of UCropLocal: shows the source with a crop window, fixed to the requested
 * aspect ratio when one was given. Done writes the crop, scaled down to the maximum result size,
 * to the destination and returns RESULT_OK; an unreadable source returns RESULT_ERROR.
 */
public class UCropActivity extends Activity {

    private CropImageView cropView;
    private Uri destination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity);
        Intent request = getIntent();
        // Kept in a field because save, run later from the button, writes to it.
        destination = request.getParcelableExtra(UCropLocal.EXTRA_OUTPUT_URI);
        Uri source = request.getParcelableExtra(UCropLocal.EXTRA_INPUT_URI);
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        // decodeStream returns null for data that is not an image, which is reported the same way.
        if (image == null) {
            fail(new IOException("Cannot decode " + source));
            return;
        }
        cropView = (CropImageView) findViewById(R.id.ucrop_view);
        cropView.setImageBitmap(image);
        float x = request.getFloatExtra(UCropLocal.EXTRA_ASPECT_RATIO_X, 0);
        float y = request.getFloatExtra(UCropLocal.EXTRA_ASPECT_RATIO_Y, 0);
        // The zero defaults mean no ratio was requested, leaving the crop window free.
        if (x > 0 && y > 0) {
            cropView.setFixedAspectRatio(true);
            // The ratio is passed as whole numbers scaled by 100, keeping two decimals: 16 by 9
            // becomes 1600 by 900, 1.5 by 1 becomes 150 by 100.
            cropView.setAspectRatio(Math.round(x * 100), Math.round(y * 100));
        }
        findViewById(R.id.ucrop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void fail(Throwable error) {
        setResult(UCropLocal.RESULT_ERROR, new Intent().putExtra(UCropLocal.EXTRA_ERROR, error));
        finish();
    }

    private void save() {
        Bitmap crop = cropView.getCroppedImage();
        // Absent limits default to the crop's own size, which gives a scale of 1.
        int maxWidth = getIntent().getIntExtra(UCropLocal.EXTRA_MAX_SIZE_X, crop.getWidth());
        int maxHeight = getIntent().getIntExtra(UCropLocal.EXTRA_MAX_SIZE_Y, crop.getHeight());
        // The outer min with 1 means the crop is only ever shrunk: a 2000 by 1000 crop with limits
        // 1000 by 1000 gets min(0.5, 1) = 0.5 and is saved at 1000 by 500.
        float scale = Math.min(1f, Math.min(maxWidth / (float) crop.getWidth(), maxHeight / (float) crop.getHeight()));
        if (scale < 1f) {
            crop = Bitmap.createScaledBitmap(crop, Math.round(crop.getWidth() * scale), Math.round(crop.getHeight() * scale), true);
        }
        try (OutputStream out = getContentResolver().openOutputStream(destination)) {
            // A destination path ending in .png is saved as PNG, where quality 95 has no effect;
            // anything else becomes JPEG at quality 95.
            crop.compress(destination.getPath().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCropLocal.EXTRA_OUTPUT_URI, destination));
        finish();
    }
}
