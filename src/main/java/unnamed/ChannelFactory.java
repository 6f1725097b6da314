package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds the app's notification channel (API 26 on).
 */
public class ChannelFactory {
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Messages on the channel light the LED.
     */
    public static void registerChannel(NotificationChannel channel) {
        channel.enableLights(true);
    }

    /**
     * Messages on the channel vibrate.
     */
    public static void configureChannel(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
