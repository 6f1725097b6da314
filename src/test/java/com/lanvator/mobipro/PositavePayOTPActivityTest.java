/*
 * Drives the positive-pay OTP activity against an in-process BankServer. Before each test, setUp
 * signs in, starts the server and opens a positive-pay request for the savings account and cheque.
 * That request's code travels to the activity as an intent extra. Each test then types an OTP and
 * presses Submit, and checks the screen, the activity result and what the server recorded. The
 * right OTP is read back with server.otp(code), and tearDown stops the server after every test.
 */
package com.lanvator.mobipro;

import static android.os.Looper.getMainLooper;
import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BankServer;
import utility.ShowProgressbar;

/**
 * The positive-pay OTP screen, opened on a request that the stub holds for a cheque.
 */
@RunWith(RobolectricTestRunner.class)
public class PositavePayOTPActivityTest {
    /**
     * NOT_FOUND is the snackbar text expected for both a wrong and an expired OTP, since the
     * server's positivePayOtp answers status 1 for either.
     */
    static final String CHEQUE = "000452", NOT_FOUND = "Request not found or request expired, please try again.";
    BankServer server;
    String code;

    @Before
    public void setUp() throws Exception {
        signIn();
        server = start();
        // openPositivePay throws IllegalArgumentException unless the account belongs to USER, so a
        // data mismatch fails setUp before any test runs.
        code = server.openPositivePay(USER, SAVINGS, CHEQUE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    PositavePayOTPActivity open() throws Exception {
        // The three extras must match the open request, because the server also compares accountNo
        // and chqNo with the request before accepting the OTP.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositavePayOTPActivity.class)
                .putExtra("account_no", SAVINGS).putExtra("chq_no", CHEQUE).putExtra("request_cd", code);
        PositavePayOTPActivity screen = Robolectric.buildActivity(PositavePayOTPActivity.class, intent).setup().get();
        // Waits until the note text is filled, so each test starts on a screen that has finished
        // loading.
        await(() -> text(screen, R.id.noteDesc).length() > 0);
        return screen;
    }

    /** Types the OTP and presses Submit. */
    static void submit(Activity screen, String otp) {
        ((EditText) screen.findViewById(R.id.pps_otp)).setText(otp);
        // Submit is found by its visible text rather than an id; get(0) throws when nothing
        // carries that text.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Submit", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Submits and waits for the verification reply (its progress dialog closes). */
    static void submitAndWait(Activity screen, String otp) throws InterruptedException {
        submit(screen, otp);
        // The dialog is read after the click because each showProgress replaces the previous
        // dialog, as ShowProgressbarTest checks; its showing proves a request went out, and its
        // closing marks the reply as handled.
        Dialog progress = ShowProgressbar.progressDialog;
        org.junit.Assert.assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
    }

    @Test
    public void rightOtpRecordsThePositivePayAndCloses() throws Exception {
        PositavePayOTPActivity screen = open();
        assertEquals("Note: Enter the OTP sent to your registered mobile to confirm the cheque details.", text(screen, R.id.noteDesc));

        // The OTP comes from the server's record of what it sent for this request code, so the
        // submission matches exactly.
        submit(screen, server.otp(code));
        await(screen::isFinishing);
        assertEquals("Your request for PPS is successfully received.", dialogMessage());
        // RESULT_OK tells the caller the positive pay went through; the server must then hold
        // exactly one record with this account and cheque.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JsonObject> pays = server.positivePays();
        assertEquals(1, pays.size());
        assertEquals(SAVINGS, pays.get(0).get("accountNo").getAsString());
        assertEquals(CHEQUE, pays.get(0).get("chqNo").getAsString());
    }

    @Test
    public void shortWrongAndExpiredOtpsAreRefused() throws Exception {
        PositavePayOTPActivity screen = open();
        EditText otp = screen.findViewById(R.id.pps_otp);

        // 4 characters: refused on the screen, nothing sent
        Dialog before = ShowProgressbar.progressDialog;
        submit(screen, "1234");
        assertEquals("Please enter a valid OTP.", String.valueOf(otp.getError()));
        // The same dialog instance means showProgress never ran, so the four-character OTP was
        // never sent.
        assertSame(before, ShowProgressbar.progressDialog);

        // 5 characters are sent; a wrong OTP is refused by the server
        submitAndWait(screen, "00000");
        // "00000" passes the screen's length check but can never match the server's six-digit OTP,
        // so the server refuses it.
        assertEquals(NOT_FOUND, snackbar(screen));

        // the right OTP after it expired
        server.expire(code);
        // After expire the stored expiry is 0, so even the correct OTP is refused; the screen must
        // stay open and nothing may be recorded.
        submitAndWait(screen, server.otp(code));
        assertEquals(NOT_FOUND, snackbar(screen));
        assertFalse(screen.isFinishing());
        assertTrue(server.positivePays().isEmpty());
    }

    @Test
    public void countdownEndsInResendAndThePressRevealsTheOtp() throws Exception {
        PositavePayOTPActivity screen = open();
        View timer = screen.findViewById(R.id.OtpTimer), resend = screen.findViewById(R.id.OtpResent);
        // Idling one second of main-looper time moves the countdown from its start to a reading
        // that must match 01:5x, showing the timer counts down from two minutes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(screen, R.id.OtpTimer).matches("01:5\\d"));
        // A further 120 seconds outlasts the countdown, so the timer hides and the resend link
        // appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(shown(timer));
        assertTrue(shown(resend));

        String first = server.otp(code);
        // Resend swaps the views back at once; the server's OTP for the code changes only when its
        // reply has been handled, hence the await.
        resend.performClick();
        assertTrue(shown(timer));
        assertFalse(shown(resend));
        await(() -> !first.equals(server.otp(code)));

        EditText otp = screen.findViewById(R.id.pps_otp);
        View eye = screen.findViewById(R.id.show_pps_otp);
        // The eye reveals the OTP only while it is pressed: ACTION_DOWN gives a visible-password
        // input type, and ACTION_UP restores the masked password type.
        eye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, otp.getInputType());
        eye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, otp.getInputType());
    }
}
