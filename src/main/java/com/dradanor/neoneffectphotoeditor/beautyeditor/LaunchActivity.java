/*
 * Runs at each launch and routes onward: it schedules the daily reminder broadcast to
 * NotificationReceiver, then opens either the store page of the package a push carried or
 * CategoryActivity, and finishes so it never stays on the back stack.
 */
package com.dradanor.neoneffectphotoeditor.beautyeditor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dradanor.neoneffectphotoeditor.fcm.NotificationReceiver;

/**
 * The launcher. It sets the daily reminder, then opens the home screen, or, when a push brought
 * an app's package, that app's store page; then it finishes.
 */
public class LaunchActivity extends Activity {

    /** Data keys of a push message: the promoted app's package and its banner. */
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String APP_BANNER_URL = "app_banner_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting the same PendingIntent again replaces the earlier alarm, so each launch moves
        // the first reminder to a day from now rather than adding a second one.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 100,
                new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);

        String appPackage = getIntent().getStringExtra(APP_PACKAGE_NAME);
        if (appPackage != null) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        } else {
            startActivity(new Intent(this, CategoryActivity.class));
        }
        finish();
    }
}
