/*
 * The start, in place of a device's launcher: with the cross-promotion stand-in serving on
 * 127.0.0.1, it starts the app's launcher activity under Robolectric as a launcher does, follows
 * it to the screen it opens (the home screen) and writes a picture of that screen to
 * target/home.png. Run: mvn -B test -Dtest=StartApp
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dradanor.neoneffectphotoeditor.api.RetroClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        HttpServer server = PromoServer.start(0);
        System.setProperty(RetroClient.BASE_URL_SETTING, PromoServer.url(server));
        Device.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity launch = start(launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
        // Unlike a device, Robolectric does not start the next activity on its own: the intent the
        // launch activity sent is only recorded, so it is taken here and built by hand.
        Activity home = start(shadowOf(launch).getNextStartedActivity());
        Device.settle();

        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + home.getClass().getName() + "; its screen: " + file.getAbsolutePath());
        server.stop(0);
    }
}
