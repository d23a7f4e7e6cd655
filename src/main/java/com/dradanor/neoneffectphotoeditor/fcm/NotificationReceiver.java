/*
 * Posts a local reminder notification whenever its broadcast arrives. onReceive saves the context
 * into appContext and registers the reminder channel on API 26 and above. setLocalNotification
 * then picks a random message and banner, decodes the banner from resources and posts a
 * big-picture notification that opens LaunchActivity. The context must be stored before
 * setLocalNotification runs, since every step there reads that field.
 */
package com.dradanor.neoneffectphotoeditor.fcm;

import android.app.LauncherActivity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.beautyeditor.LaunchActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {

/**
 * Shared by createNotificationChannel and the notification builders here. On API 26 and above, a
 * notification only appears if it uses the id of a registered channel.
 */
private final String CHANNEL_ID = "reminder_notification";
public Context appContext;

/**
 * One entry is chosen per broadcast and stored in contentText.
 */
public String[] messageTexts = new String[]{"Add amazing neon effects to your pic.", " Make eye-catching photos with neon effects.", "Give your photo an amazing look with neon effects."};

public String contentText;
public String summaryText;

/**
 * Indexed the same way as messageTexts but with its own random draw, so the message and the banner
 * are picked independently.
 */
public int[] bannerResIds = new int[]{R.drawable.banner, R.drawable.banner, R.drawable.banner};

@Override
public void onReceive(Context context, Intent intent) {

this.appContext = context;

// The channel is registered before the notification is posted, so the post has a channel to land
// in.
createNotificationChannel(context);
setLocalNotification();
}

private void createNotificationChannel(Context context) {
// Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
CharSequence name = "Reminder Notification";
String description = "Include all the notifications";
int importance = NotificationManager.IMPORTANCE_DEFAULT;
NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
channel.setDescription(description);
// Register the channel with the system; you can't change the importance
// or other notification behaviors after this
NotificationManager notificationManager  = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
notificationManager.createNotificationChannel(channel);
}
}

private Target target = new Target() {
@Override
public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
try
{
NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

Intent notifyIntent = new Intent(appContext, LauncherActivity.class);
PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 100, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

NotificationCompat.Builder notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
.setContentIntent(pendingIntent)
.setSmallIcon(R.mipmap.fcm_beautyselficam)
.setContentTitle("Neon Effects")
.setContentText(contentText)
.setStyle(new NotificationCompat.BigPictureStyle()
.bigPicture(bitmap)
.setBigContentTitle("Neon Effects")
.setSummaryText(summaryText))
.setAutoCancel(true);

notificationManager.notify(100, notification.build());
}
catch (Exception e) {
e.printStackTrace();
}
}

@Override
public void onBitmapFailed(Drawable errorDrawable)
{
try
{
NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

Intent notifyIntent = new Intent(appContext, LaunchActivity.class);
PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 100, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

NotificationCompat.Builder notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
.setContentIntent(pendingIntent)
.setSmallIcon(R.mipmap.fcm_beautyselficam)
.setColor(Color.parseColor("#9a00ae"))
.setContentTitle("Neon Effects")
.setContentText(contentText)
.setAutoCancel(true);

notificationManager.notify(100, notification.build());
}
catch (Exception e) {
e.printStackTrace();
}

}

@Override
public void onPrepareLoad(Drawable placeHolderDrawable) {

}
};

private void setLocalNotification()
{
// Set content text

// Pick a random message
int randomIndex = new Random().nextInt(messageTexts.length);
contentText = messageTexts[randomIndex];

// Pick a random banner image
int bannerIndex = new Random().nextInt(bannerResIds.length);
// Decoding happens synchronously on the receiver's thread, before the notification is built.
Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), bannerResIds[bannerIndex]);

NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
Intent notifyIntent = new Intent(appContext, LaunchActivity.class);
// CLEAR_TOP finishes any activities above an existing LaunchActivity instance when the
// notification is tapped.
notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 100, notifyIntent, 0);

NotificationCompat.Builder notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
.setContentIntent(pendingIntent)
.setSmallIcon(R.mipmap.fcm_beautyselficam)
.setContentTitle("Neon Effects")
.setContentText(contentText)
.setStyle(new NotificationCompat.BigPictureStyle()
.bigPicture(bitmap)
.setBigContentTitle("Neon Effects")
.setSummaryText(summaryText))
.setAutoCancel(true);

// The fixed id 100 makes each broadcast replace the previous reminder instead of adding another
// one.
notificationManager.notify(100, notification.build());
}
}
