/*
 * Host stand-in for the device's set-up under Robolectric: OpenGL ES 2 (GPUImage asks for it),
 * the media store stand-in, AsyncTasks that run in turn, and time passing on the main looper.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

public final class Device {

    /** OpenGL ES 2, a media store, and AsyncTasks that run in turn. */
    public static MediaStoreProvider start() {
        // AsyncTasks run at once on the calling thread, unlike Android, where execute runs them on
        // a background thread.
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
}
