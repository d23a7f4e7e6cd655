package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/** What the tests need of the device: its set-up, pictures, and time passing. */
public final class Device {

    /** OpenGL ES 2, a media store, and AsyncTasks that run in turn. */
    public static MediaStoreProvider start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        return MediaStoreProvider.install();
    }

    /** Lets the main looper run what is due within two seconds, animations included. */
    public static void settle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void write(int width, int height, OutputStream out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < height; y++) {
            for (int x = width / 2; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        try (OutputStream closing = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, closing);
        }
    }

    /** A JPEG file on external storage whose left half is red and right half blue. */
    public static File photo(int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + System.nanoTime() + ".jpg");
        write(width, height, new FileOutputStream(file));
        return file;
    }

    /** The same picture, taken into the media store as the camera would. */
    public static Uri galleryPhoto(int width, int height) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG" + System.nanoTime() + ".jpg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        write(width, height, RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri));
        return uri;
    }
}
