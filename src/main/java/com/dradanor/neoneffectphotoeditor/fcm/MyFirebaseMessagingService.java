/*
 * Handles incoming Firebase Cloud Messaging messages and turns their notification part into a
 * system notification that opens LaunchActivity. onMessageReceived first pulls an app package name
 * and a banner URL out of the data payload. It then passes them, with the notification body and
 * title, to sendNotification, which attaches them as extras on the launch intent. A message that
 * has only a data payload is logged but shows nothing.
 */
package com.dradanor.neoneffectphotoeditor.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.beautyeditor.LaunchActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

private static final String TAG = "beautyselfiecamera";

@Override
public void onMessageReceived(RemoteMessage remoteMessage) {
Log.d(TAG, "From: " + remoteMessage.getFrom());
String appPackageName = null;
String appBannerUrl = null;
if (remoteMessage.getData().size() > 0) {
Log.d(TAG, "Message data payload: " + remoteMessage.getData());
Map<String, String> params = remoteMessage.getData();
// The banner URL is read only when the package key is present, so both extras stay null otherwise,
// and the banner can still be null if only the package key was sent.
if (params.containsKey(LaunchActivity.APP_PACKAGE_NAME)) {
appPackageName = params.get(LaunchActivity.APP_PACKAGE_NAME);
appBannerUrl = params.get(LaunchActivity.APP_BANNER_URL);
}
}

if (remoteMessage.getNotification() != null) {
Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

sendNotification(appPackageName, appBannerUrl, remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
}
}

private void sendNotification(String appPackageName, String appBannerUrl, String messageBody, String messageTitle)
{
Intent intent = new Intent(this, LaunchActivity.class);
intent.putExtra(LaunchActivity.APP_PACKAGE_NAME, appPackageName);
intent.putExtra(LaunchActivity.APP_BANNER_URL, appBannerUrl);
// CLEAR_TOP finishes any activities above an existing LaunchActivity when the notification is
// tapped.
intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

// FLAG_ONE_SHOT lets this pending intent fire just once.
PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

String channelId = getString(R.string.default_notification_channel_id);
Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
NotificationCompat.Builder notificationBuilder =
new NotificationCompat.Builder(this, channelId)
.setSmallIcon(R.mipmap.fcm_beautyselficam)
.setContentTitle(messageTitle)
.setContentText(messageBody)
.setAutoCancel(true)
.setSound(defaultSoundUri)
.setContentIntent(pendingIntent);

NotificationManager notificationManager =
(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
NotificationChannel channel = new NotificationChannel(channelId,
"Channel human readable title",
NotificationManager.IMPORTANCE_DEFAULT);
notificationManager.createNotificationChannel(channel);
}

// The fixed id 0 makes each new message replace the previous notification instead of stacking.
notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
}
}
