/*
 * Runs the crop flow end to end. UCropLocal.of builds the request, which a host activity starts
 * with code 69, and UCropActivity is built from that intent. Done writes the cropped picture to
 * the cache destination and returns it, and MainActivitykotline then shows that file. A source
 * that cannot be read ends the crop screen with RESULT_ERROR.
 */
package com.dradanor.neoneffectphotoeditor.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradanor.neoneffectphotoeditor.R;
import com.edmodo.cropper.CropImageView;

import host.Device;
import host.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.tensorflow.lite.examples.styletransfer.MainActivitykotline;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropLocalTest {
    private Activity host;
    private Uri destination;

    @Before
    public void setUp() {
        Device.start();
        // A plain Activity is enough to capture the started request.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        destination = Uri.fromFile(new File(host.getCacheDir(), "cropimage.png"));
    }

    private UCropActivity crop(Uri source) {
        // A 1:1 ratio with a 320 x 400 limit means a square result no wider than 320.
        UCropLocal.of(source, destination).withAspectRatio(1f, 1f).withMaxResultSize(320, 400).start(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        Device.settle();
        return screen;
    }

    @Test
    public void squareCropIsWrittenToTheDestinationAndShown() throws Exception {
        UCropActivity screen = crop(Uri.fromFile(Photos.photo(640, 480)));
        RectF window = ((CropImageView) screen.findViewById(R.id.ucrop_view)).getActualCropRect();
        // The crop window must be square to within 2 pixels of rounding.
        assertEquals(window.width(), window.height(), 2f);

        screen.findViewById(R.id.ucrop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(destination, UCropLocal.getOutput(shadowOf(screen).getResultIntent()));
        Bitmap result = BitmapFactory.decodeFile(destination.getPath());
        // The saved picture must be square to within 1 pixel.
        assertTrue(Math.abs(result.getWidth() - result.getHeight()) <= 1);
        assertTrue(result.getWidth() <= 320);

        MainActivitykotline style = Robolectric.buildActivity(MainActivitykotline.class,
                new Intent(host, MainActivitykotline.class).setData(destination)).setup().get();
        // The style screen's first content child is the ImageView, and its drawable must match the
        // saved width.
        ImageView shown = (ImageView) ((ViewGroup) style.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(result.getWidth(), shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anUnreadableSourceEndsWithTheError() {
        // The missing file is never created, so the source cannot be read.
        UCropActivity screen = crop(Uri.fromFile(new File(host.getCacheDir(), "missing.jpg")));
        assertTrue(screen.isFinishing());
        assertEquals(UCropLocal.RESULT_ERROR, shadowOf(screen).getResultCode());
        assertNotNull(UCropLocal.getError(shadowOf(screen).getResultIntent()));
    }
}
