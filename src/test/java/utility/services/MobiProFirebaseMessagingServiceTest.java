/*
 * Feeds RemoteMessage objects straight to MobiProFirebaseMessagingService and watches three
 * outputs. These are the local broadcasts collected by a receiver, the notifications on the shadow
 * NotificationManager, and the media players the shadow reports as started. setUp serves one
 * picture over a local HTTP server so image URLs can both load and fail. It also makes the default
 * notification sound playable. Messages are received on a new service instance each time, and the
 * main looper is idled afterwards so any work posted to it has run before the assertions.
 */
package utility.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Push messages as Firebase delivers them: broadcast, notification (with the picture when it
 * loads) and sound in the foreground; nothing in the background or without a body.
 */
@RunWith(RobolectricTestRunner.class)
public class MobiProFirebaseMessagingServiceTest {
    final Context context = RuntimeEnvironment.getApplication();
    HttpServer images;
    String imageUrl;
    final List<Intent> broadcasts = new ArrayList<>();
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The picture bytes are read relative to the working directory, and port 0 lets the system
        // pick a free port, read back for imageUrl.
        byte[] png = Files.readAllBytes(Path.of("src/main/res/drawable/bank_logo.png"));
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // Only /offer.png is served, with its length; any other path gets 404 and no body
            // (length -1), which gives the tests a URL that fails to load.
            boolean found = exchange.getRequestURI().getPath().equals("/offer.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        images.start();
        imageUrl = "http://127.0.0.1:" + images.getAddress().getPort() + "/offer.png";
        // Collects every local broadcast with the fcm_notification action, so tests can count and
        // read them.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("fcm_notification"));
        // the notification sound: audible volume and a playable default sound
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Nonzero ring and notification volumes, plus media info with a 1000 ms duration for the
        // default notification URI, let the shadow player load and start that sound.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every player the code creates is recorded, so sounds() can count the ones that were
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        images.stop(0);
    }

    /**
     * Builds the bundle form that RemoteMessage reads its notification fields from; the e flag set
     * to 1 marks the bundle as a notification message, and the image key is added only when one is
     * given.
     */
    static RemoteMessage notification(String title, String body, String image) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.e", "1");
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        if (image != null) {
            bundle.putString("gcm.notification.image", image);
        }
        return new RemoteMessage(bundle);
    }

    void receive(RemoteMessage message) {
        // A fresh service is built and created for each message, and the main looper is idled
        // afterwards.
        Robolectric.buildService(MobiProFirebaseMessagingService.class).create().get().onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    long sounds() {
        // A sound counts as played when a recorded player reached STARTED.
        return players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    @Test
    public void foregroundMessageIsBroadcastPostedWithItsPictureAndSounded() throws Exception {
        // Firebase delivers its messages to the service the manifest declares
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // The manifest must route the com.google.firebase.MESSAGING_EVENT intent for this package
        // to this service, or Firebase would never call it.
        assertEquals(MobiProFirebaseMessagingService.class.getName(),
                context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        receive(notification("Festive offer", "New FD rates from today", imageUrl));
        assertEquals(1, broadcasts.size());
        assertEquals("Festive offer", broadcasts.get(0).getStringExtra("TITLE"));
        assertEquals("New FD rates from today", broadcasts.get(0).getStringExtra("BODY"));

        assertEquals(1, posted().size());
        Notification shown = posted().get(0);
        assertEquals("MobiPro", shown.getChannelId());
        assertEquals("Festive offer", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New FD rates from today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // BigPictureStyle with a picture in the extras shows the image was downloaded from the
        // local server and attached.
        assertEquals(Notification.BigPictureStyle.class.getName(), shown.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull("the downloaded picture", shown.extras.get(Notification.EXTRA_PICTURE));
        assertTrue(sounds() > 0);
    }

    @Test
    public void withoutALoadablePictureThePlainNotificationIsPosted() throws Exception {
        // Two cases: a URL answering 404, and no image at all; both must fall back to a
        // BigTextStyle notification.
        for (String image : new String[]{imageUrl.replace("offer", "missing"), null}) {
            receive(notification("Statement ready", "Your e-statement is ready", image));
            // Notifications pile up across the loop, so the latest one is checked.
            Notification shown = posted().get(posted().size() - 1);
            assertEquals("Statement ready", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Your e-statement is ready", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(Notification.BigTextStyle.class.getName(), shown.extras.getString(Notification.EXTRA_TEMPLATE));
        }
    }

    @Test
    public void emptyBodyDataOnlyAndBackgroundMessagesPostNothing() throws Exception {
        receive(notification("Offer", "", imageUrl));
        receive(notification("Offer", null, imageUrl));
        Bundle data = new Bundle();
        data.putString("kind", "offer");
        data.putString("id", "42");
        receive(new RemoteMessage(data));
        // An empty body, a null body and a data-only message must all post nothing.
        assertTrue(posted().isEmpty());

        // in the background nothing runs: no broadcast, notification or sound
        broadcasts.clear();
        // Earlier broadcasts and players are cleared so the background check counts only what the
        // next message causes.
        players.clear();
        // The app's only process is given cached importance, which puts the app in the background
        // for code that reads the running processes.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, new String[]{context.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // The same message that posts, broadcasts and sounds in the foreground must now produce
        // none of these.
        receive(notification("Festive offer", "New FD rates from today", imageUrl));
        assertTrue(broadcasts.isEmpty());
        assertTrue(posted().isEmpty());
        assertEquals(0, sounds());
    }
}
