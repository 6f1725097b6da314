/*
 * Builds a notification from a push message and posts it through the system NotificationManager.
 * appContext must be set before showNotification is called. On Android 8 and later, channel is
 * registered before posting; registering an existing channel again is harmless.
 */
package utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvator.mobipro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Posts a push message as a notification on the app's channel.
 */
public class NotificationUtils {
    public Context appContext;
    public NotificationChannel channel;

    /**
     * Posts title and message.
     */
    public void showNotification(NotificationCompat.Builder builder, String title, String message, String timeStamp, Intent intent, Uri sound) {
        // setWhen takes the parsed time, so an unreadable stamp dates the notification at epoch 0.
        builder.setSmallIcon(R.drawable.bank_logo)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(sound)
                .setWhen(parseTimestamp(timeStamp));
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            manager.createNotificationChannel(channel);
        }
        // With the fixed ID 100, each new message replaces the one still showing instead of
        // stacking.
        manager.notify(100, builder.build());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when it can't be read.
     */
    public static long parseTimestamp(String timeStamp) {
        try {
            // Parsed in the device's default time zone. Only ParseException is caught, so a null
            // timeStamp throws instead of returning 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
