/*
 * Helpers shared by the screen tests. One starts a BankServer on the port and key the app is built
 * with. One writes the signed-in user's preferences and clears what an earlier test left in the
 * foreground. One runs the main looper until a reply arrives. Others read text, visibility and the
 * exported, password-protected PDF. Tests call signIn and start in @Before, then await, and read
 * the screen only after the wait.
 */
package com.lanvator.mobipro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.BankServer;
import utility.MySharedPreferences;

/**
 * Test helpers: the stub bank server on the port of the app's base_url setting, the signed-in
 * user's preferences, waiting for replies, and reading what a screen shows.
 */
public class Bank {
    /**
     * CUSTOMER also serves as the password of every exported PDF.
     */
    public static final String USER = "U1001", CUSTOMER = "C1001", SAVINGS = "001100012345";

    public static BankServer start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri base = Uri.parse(context.getString(R.string.base_url));
        // Reads the port from the base_url resource so the app's requests reach this server, and
        // passes the app's crypto_key so both sides use the same key.
        return BankServer.start(base.getPort(), context.getString(R.string.crypto_key));
    }

    /**
     * Writes what log-in would: the user's values, encrypted.
     */
    public static void signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[][] values = {{"user_id", USER}, {"device_id", "D1001"}, {"activity_cd", "ACT1001"}, {"auth_token", "TOKEN1001"},
                {"session_key", "SK1001"}, {"session_id", "SID1001"}, {"customer_id", CUSTOMER}, {"client_cd", "CL1001"},
                {"mobile_no", "9876543210"}, {"account_name", "Asha Rao"}};
        for (String[] value : values) {
            MySharedPreferences.write(context, value[0], value[1]);
        }
        // A mounted external storage state lets screens write their PDF exports.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no screen or snackbar of an earlier test is in the foreground (tests never pause theirs,
        // and a snackbar still current in the library's manager would hold back the next one)
        App.foregroundActivity = null;
        // The library's manager is a static singleton; setting it to null leaves the next snackbar
        // a fresh manager.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /**
     * Runs the main looper until condition holds (replies arrive from a background thread).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds. Between checks it idles the main looper so posted callbacks
        // run, then sleeps 20 ms to let the background thread progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static String snackbar(Activity activity) {
        // Looks in the whole window, so a snackbar anywhere on the screen counts; null when none
        // is shown.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The message of the dialog shown last, or null.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The PDF that a screen offered to a viewer last (through a chooser), waiting for its export.
     */
    public static Uri exportedPdf(Activity activity) throws InterruptedException {
        // A one-element array so the lambda can hand the intent out. The started intent is the
        // chooser, whose EXTRA_INTENT is the viewer intent carrying the PDF's Uri.
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        return view.getData();
    }

    /**
     * The text of a password-protected PDF.
     */
    public static String pdfText(Uri uri, String password) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // Page numbers start at 1 in PdfReader; each page's text ends with a newline.
            PdfReader reader = new PdfReader(in, password.getBytes());
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
            }
            return text.toString();
        }
    }
}
