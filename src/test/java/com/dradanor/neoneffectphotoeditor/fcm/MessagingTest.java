/*
 * Checks the push and reminder paths. A message with a title and body posts a notification that
 * opens LaunchActivity with the app package and banner, and LaunchActivity then opens that
 * package's store page. A data-only message posts nothing, and the reminder broadcast posts
 * notification 100. The manifest must route both Firebase actions to the app's own services.
 */
package com.dradanor.neoneffectphotoeditor.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.beautyeditor.LaunchActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The data map carries the package and banner under LaunchActivity's keys; a null title and
     * body make the message data-only.
     */
    private MyFirebaseMessagingService receive(String title, String body) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("promo", Map.of(LaunchActivity.APP_PACKAGE_NAME, "com.example.cookinggame",
                LaunchActivity.APP_BANNER_URL, "banner.png"), title, body));
        return service;
    }

    @Test
    public void pushWithANotificationPartPostsOneThatOpensTheStorePage() {
        receive("New app", "Try it");
        // The push notification is posted with id 0.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals(context.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals("New app", shadowOf(posted).getContentTitle().toString());
        assertEquals("Try it", shadowOf(posted).getContentText().toString());

        // The saved intent is launched directly, to follow the chain from notification to store
        // page.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("banner.png", open.getStringExtra(LaunchActivity.APP_BANNER_URL));
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, open).setup().get();
        Intent store = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.example.cookinggame", store.getData().getQueryParameter("id"));
    }

    @Test
    public void dataOnlyPushPostsNothing() {
        receive(null, null);
        // Without a notification part, nothing is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void reminderBroadcastPostsNotification100() {
        context.sendBroadcast(new Intent(context, NotificationReceiver.class));
        // Runs the queued broadcast delivery, so the receiver has posted before the check.
        ShadowLooper.idleMainLooper();
        Notification posted = shadowOf(notifications).getNotification(100);
        assertEquals("Neon Effects", shadowOf(posted).getContentTitle().toString());
        // Any entry of messageTexts is accepted, since the text shown is chosen from among them.
        List<String> texts = Arrays.asList(new NotificationReceiver().messageTexts);
        assertTrue(texts.contains(shadowOf(posted).getContentText().toString()));
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void servicesAreRegisteredAndTheJobEndsAtOnce() {
        // Resolving by action within the app's own package shows which service the manifest
        // registers for that action.
        ResolveInfo job = context.getPackageManager().resolveService(
                new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").setPackage(context.getPackageName()), 0);
        assertEquals(MyJobService.class.getName(), job.serviceInfo.name);
        ResolveInfo messaging = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), messaging.serviceInfo.name);
        // onStartJob returning false reports that no work is left running for the job.
        assertFalse(Robolectric.setupService(MyJobService.class).onStartJob(null));
    }
}
