/*
 * Handles Firebase Cloud Messaging pushes, acting only on messages with no data payload while the
 * app has a foreground process. For those it broadcasts the title and body in-app under the action
 * "fcm_notification", posts a system notification when the body is non-empty, and plays the
 * default notification sound. A notification whose image URL downloads and decodes is built here
 * as a big-picture notification with id 101; otherwise posting goes to NotificationUtils with the
 * same builder, channel id, timestamp string and sound. Messages carrying data get none of this.
 */
package utility.services;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvator.mobipro.LogInActivity;
import com.lanvator.mobipro.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utility.NotificationUtils;

public class MobiProFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		RemoteMessage.Notification notification = remoteMessage.getNotification();
		// Messages without data take this branch; anything else goes to the JSON branch at the
		// end.
		if (remoteMessage.getData().isEmpty()) {
			android.content.Context nContext = getApplicationContext();
			ActivityManager am = (ActivityManager) nContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();

			// 0 when this app owns a foreground process
			int isInBackground = 1;
			// A process counts only if it is at IMPORTANCE_FOREGROUND and its package list
			// contains this app's package name, compared ignoring case; a background app skips
			// everything below.
			for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (String activeProcess : processInfo.pkgList) {
						if (activeProcess.equalsIgnoreCase(nContext.getPackageName())) {

							isInBackground = 0;
						}
					}
				}
			}
			if (isInBackground == 0) {

				NotificationChannel mChannel;

				Context appContext = getApplicationContext();
				NotificationUtils notificationUtils = new NotificationUtils();
				notificationUtils.appContext = appContext;
				// The channel id is the app name with spaces removed, so an app name of "My App"
				// gives "MyApp".
				String CHANNEL_ID = appContext.getString(R.string.app_name).replace(" ", "");
				// Channels exist only from Android O; below it notificationUtils.channel stays
				// unset.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					mChannel = new NotificationChannel(CHANNEL_ID, appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
					notificationUtils.channel = mChannel;
					mChannel.enableLights(true);
					mChannel.setLightColor(ContextCompat.getColor(appContext, R.color.colorAccent));
					mChannel.enableVibration(true);
					mChannel.setVibrationPattern(new long[]{500, 500, 500});
				}

				// Local time to the second, later turned into the notification time through
				// NotificationUtils.parseTimestamp.
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				android.net.Uri imageUri = notification.getImageUrl();

				// An empty string marks "no image" so the checks below can use isEmpty instead of
				// null.
				String currentImagePath = "";
				if (imageUri != null) {
					currentImagePath = imageUri.toString();
				}
				// Sent before any body check, so in-app receivers get the title and body even when
				// no system notification is posted.
				Intent pushNotification = new Intent("fcm_notification");
				pushNotification.putExtra("TITLE", notification.getTitle());
				pushNotification.putExtra("BODY", notification.getBody());
				LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
				broadcastManager.sendBroadcast(pushNotification);
				NotificationCompat.BigPictureStyle notificationStyle = null;
				Context context = getApplicationContext();
				Intent notificationIntent = new Intent(context, LogInActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				String strTitle=notification.getTitle();
				String strMessage=notification.getBody();

				// A missing or empty body posts no notification; only the ringtone after this block
				// plays.
				if (strMessage != null && !strMessage.isEmpty()) {
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext,CHANNEL_ID);
					android.net.Uri defaultSoundUri = android.media.RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					if (!currentImagePath.isEmpty()) {
						// A non-empty image path must be longer than 4 characters and match
						// Patterns.WEB_URL; a path failing this posts no notification, and only
						// the sound further down plays.
						if (currentImagePath.length() > 4 && Patterns.WEB_URL.matcher(currentImagePath).matches()) {
							URL url = null;
							Bitmap image = null;
							try {
								url = new URL(currentImagePath);
								// The download runs on this thread; an IOException leaves image
								// null and leads to the plain notification. The stream is closed
								// once read.
								try (InputStream imageStream = url.openConnection().getInputStream()) {
									image = BitmapFactory.decodeStream(imageStream);
								}
							} catch (IOException e) {
								System.out.println(e);
							}
							if (image != null) {
								notificationStyle = new NotificationCompat.BigPictureStyle().bigPicture(image);
								mBuilder.setTicker(strTitle);
								mBuilder.setWhen(0);
								mBuilder.setAutoCancel(true);
								mBuilder.setContentTitle(strTitle);
								// With no content intent, tapping does nothing beyond the
								// auto-cancel set above.
								mBuilder.setContentIntent(null);
								mBuilder.setSound(defaultSoundUri);
								mBuilder.setStyle(notificationStyle);
								// This timestamp replaces the zero set earlier on the same
								// builder.
								mBuilder.setWhen(NotificationUtils.parseTimestamp(date));
								mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bank_logo));
								mBuilder.setContentText(strMessage);
								NotificationManager notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

								// On Android O and later the channel has to be registered before
								// notify, or the notification is not shown; registering an
								// existing id again leaves it as it is.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									notifiManager.createNotificationChannel(notificationUtils.channel);
								}
								mBuilder.setColor(ContextCompat.getColor(appContext, R.color.colorAccent));
								mBuilder.setSmallIcon(R.drawable.bank_logo);
								// A fixed id, so each new big-picture notification replaces the
								// previous one with id 101.
								notifiManager.notify(101, mBuilder.build());
							} else {
								// Reached when decoding returned null or the download threw, so
								// the message still appears, without the picture.
								notificationUtils.showNotification(mBuilder, strTitle, strMessage, date,null, defaultSoundUri);
							}
						}
					} else {
						notificationUtils.showNotification(mBuilder, strTitle, strMessage, date,null, defaultSoundUri);
						try {
							Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							Ringtone r = RingtoneManager.getRingtone(appContext, soundUri);
							r.play();

						} catch (Exception ignored) {}
					}

				}

				// Runs for every foreground message without data, whether or not a notification
				// was posted above.
				Context context1 = getApplicationContext();
				try {
					Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(context1, soundUri);
					r.play();
				} catch (Exception e) {
				}
			}
		} else {
			try {
				JSONObject JSONData = new JSONObject(remoteMessage.getData().toString());
				JSONData.toString();
			} catch (JSONException e) {
			}
		}
	}
}
