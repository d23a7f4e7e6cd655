/*
 * Walks the home flow. LaunchActivity forwards its intent to CategoryActivity and finishes, and
 * the home screen schedules a daily reminder. Each icon either opens a picker with request code
 * 100 and routes the picked photo to its own screen, or opens a screen directly. A local
 * HttpServer answers the cross-promotion request, whose JSON lands in the "user" preferences from
 * another thread. Click throttling, permission results and the cleanup done on back are also
 * checked.
 */
package com.dradanor.neoneffectphotoeditor.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.api.RetroClient;
import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;
import com.dradanor.neoneffectphotoeditor.fcm.NotificationReceiver;
import com.dradanor.neoneffectphotoeditor.ucrop.UCropActivity;
import com.evnonex.imageremaker.ImageRemake23;
import com.evnonex.newpicframe.MainActivity;
import com.sun.net.httpserver.HttpServer;

import host.Device;
import host.Photos;
import host.PromoServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.tensorflow.lite.examples.styletransfer.MainActivitykotline;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private CategoryActivity home;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // Registers a gallery activity in the test package manager so that the gallery pick intent
        // resolves.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        // Port 0 lets the system choose a free port; the base URL is set before any screen opens,
        // so requests reach this server.
        server = PromoServer.start(0);
        System.setProperty(RetroClient.BASE_URL_SETTING, PromoServer.url(server));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void openHome() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The same intent is used to build CategoryActivity, so extras given at launch reach the
        // home screen.
        Intent next = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        home = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("user", 0);
    }

    /** Waits for the cross-promotion answer, which arrives on the network thread. */
    private String storedApps() throws InterruptedException {
        // Polls at most 40 times, 50 ms apart, so about 2 seconds in all. When nothing arrives it
        // returns null, which means the tests expecting null always wait the full time.
        for (int i = 0; i < 40 && !prefs().contains("json_stringphotoapp"); i++) {
            Thread.sleep(50);
        }
        return prefs().getString("json_stringphotoapp", null);
    }

    /** What the app started last; started activities are read from this one list only. */
    private ShadowActivity.IntentForResult next() {
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** Taps an icon, answers the picker with a gallery picture, and returns what opens next. */
    private ShadowActivity.IntentForResult pick(int icon) throws Exception {
        home.findViewById(icon).performClick();
        ShadowActivity.IntentForResult picker = next();
        assertEquals(100, picker.requestCode);
        // The pick intent is wrapped in a chooser, so the started request carries ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The answer carries a 640 x 480 gallery photo as its data.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Photos.galleryPhoto(640, 480)));
        Device.settle();
        return next();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchOpensTheHomeScreenAndSetsTheDailyReminder() {
        openHome();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void launchWithAnAppPackageOpensItsStorePage() {
        Intent push = new Intent(context, LaunchActivity.class).putExtra(LaunchActivity.APP_PACKAGE_NAME, "com.example.cookinggame");
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, push).setup().get();
        Intent store = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.example.cookinggame", store.getData().getQueryParameter("id"));
    }

    @Test
    public void editorIconPicksOnceASecondAndOpensTheEditorWithACompressedCopy() throws Exception {
        openHome();
        Intent editor = pick(R.id.Editor).intent;
        // Only the tapped icon switches to its active drawable; the other three stay inactive.
        assertEquals(R.drawable.edit_active, icon(R.id.Editor));
        assertEquals(R.drawable.neon_inactive, icon(R.id.Neonstickers));
        assertEquals(R.drawable.collage_inactive, icon(R.id.gridview_ooo));
        assertEquals(R.drawable.cartoon_inactive, icon(R.id.Cartoon));
        assertEquals(ImageRemake23.class.getName(), editor.getComponent().getClassName());
        String copy = editor.getStringExtra("imagea");
        // The copy handed to ImageRemake23 keeps the photo's 640-pixel width.
        assertEquals(640, BitmapFactory.decodeFile(copy).getWidth());
        ImageRemake23 screen = Robolectric.buildActivity(ImageRemake23.class, editor).setup().get();
        Device.settle();
        assertEquals(7, screen.toolbarLayout.getChildCount());

        home.findViewById(R.id.Editor).performClick();
        next();
        // A second tap right after the first starts nothing; after Device.settle, a tap opens the
        // picker again.
        home.findViewById(R.id.Editor).performClick();
        assertNull(next());
        Device.settle();
        home.findViewById(R.id.Editor).performClick();
        assertEquals(100, next().requestCode);
    }

    @Test
    public void eachIconRoutesToItsScreen() throws Exception {
        openHome();
        Intent stickers = pick(R.id.Neonstickers).intent;
        assertEquals(R.drawable.neon_active, icon(R.id.Neonstickers));
        assertEquals(AccessoriesActivity2.class.getName(), stickers.getComponent().getClassName());
        assertTrue(new File(stickers.getStringExtra("imagePath")).isFile());

        ShadowActivity.IntentForResult crop = pick(R.id.Cartoon);
        // The cartoon icon goes through cropping first, with request code 69.
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = Uri.fromFile(new File(home.getCacheDir(), "cropimage.png"));
        // The crop result's "ucrop.OutputUri" extra becomes the data of the style screen's intent.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("ucrop.OutputUri", output));
        ShadowActivity.IntentForResult style = next();
        assertEquals(MainActivitykotline.class.getName(), style.intent.getComponent().getClassName());
        assertEquals(output, style.intent.getData());

        // The collage icon opens MainActivity without a picker.
        home.findViewById(R.id.gridview_ooo).performClick();
        assertEquals(R.drawable.collage_active, icon(R.id.gridview_ooo));
        assertEquals(MainActivity.class.getName(), next().intent.getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsReopenThePickerAndBackDeletesTheTempFolder() throws Exception {
        openHome();
        home.findViewById(R.id.Cartoon).performClick();
        next();
        int granted = PackageManager.PERMISSION_GRANTED;
        // For request 101, the picker opens only when every entry is granted; a single denial
        // starts nothing.
        home.onRequestPermissionsResult(101, AppUtils.permissions, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertNull(next());
        home.onRequestPermissionsResult(101, AppUtils.permissions, new int[]{granted, granted, granted});
        assertEquals(100, next().requestCode);

        // A nested, non-empty folder shows that back deletes TEMP_FOLDER_NAME together with
        // everything inside it.
        File temp = new File(AppUtils.TEMP_FOLDER_NAME, "part");
        temp.mkdirs();
        assertTrue(new File(temp, "image.jpg").createNewFile());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertFalse(new File(AppUtils.TEMP_FOLDER_NAME).exists());
    }

    @Test
    public void homeStoresTheServedAppListWhenNoVersionIsSaved() throws Exception {
        openHome();
        // With no version saved, the served list of two apps is stored as a JSON array.
        JSONArray apps = new JSONArray(storedApps());
        assertEquals(2, apps.length());
        assertEquals("com.example.yogaforweightloss", apps.getJSONObject(0).getString("app_package"));
    }

    @Test
    public void nothingIsStoredWhenTheVersionIsCurrentOrTheServerIsDown() throws Exception {
        // Saved versions of 2 under both keys count as current, so nothing is stored. Clearing
        // them and then stopping the server covers the failure path.
        prefs().edit().putInt("server_version_healthw", 2).putInt("fbhealthwVersion", 2).commit();
        openHome();
        assertNull(storedApps());

        prefs().edit().clear().commit();
        server.stop(0);
        openHome();
        assertNull(storedApps());
    }
}
