/*
 * Robolectric tests of how request failures and stored values behave from the screen's side. One
 * case runs with no server at all, and the other answers every path with a bare 401 or 500 status.
 * Both must end in the same network-error snackbar. A last check reads the raw preference and
 * expects it to differ from the customer id, which getCustomerId still returns.
 */
package com.lanvator.mobipro;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utility.MySharedPreferences;

/**
 * The request layer's failures reach the screen, and the user's values are stored encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    static final String NETWORK_ERROR = "Network Error! Please check your connection or check for application update in Play Store.";

    @Test
    public void noServerShowsTheNetworkError() throws Exception {
        signIn();
        PersonToPersonTransferActivity screen = Robolectric.buildActivity(PersonToPersonTransferActivity.class).setup().get();
        // No server is started in this test, so the screen's first request cannot connect.
        await(() -> NETWORK_ERROR.equals(snackbar(screen)));
    }

    @Test
    public void httpErrorsReachTheScreensFailureHandler() throws Exception {
        signIn();
        for (int status : new int[]{401, 500}) {
            // The listener takes the port from base_url so the app's requests reach it;
            // sendResponseHeaders with -1 sends the status with no body.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                    Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort()), 0);
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
            server.start();
            try {
                // The activity is built with no extras; only its request failure matters here.
                PositavePayOTPActivity screen = Robolectric.buildActivity(PositavePayOTPActivity.class).setup().get();
                await(() -> NETWORK_ERROR.equals(snackbar(screen)));
            } finally {
                // Stopping in finally frees the port before the next status binds it again, even
                // when the await fails.
                server.stop(0);
            }
        }
    }

    @Test
    public void storedValuesAreEncrypted() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        String stored = MySharedPreferences.preferences(context).getString("customer_id", null);
        // The raw preference must differ from the plain id, while getCustomerId must return it, so
        // the value is encoded on write and decoded on read.
        assertNotEquals(CUSTOMER, stored);
        assertEquals(CUSTOMER, MySharedPreferences.getCustomerId(context));
    }
}
