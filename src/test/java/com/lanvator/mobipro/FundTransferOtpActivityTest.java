/*
 * Drives the transfer OTP screen under Robolectric against a stub bank server that setUp starts
 * after signIn and tearDown stops, so every test gets fresh OTPs, balances and ledgers. A test
 * reaches the screen in one of two ways: mmidTransfer runs the real MMID form and captures the
 * activity it starts, while impsTransfer opens a transfer on the stub and builds the intent
 * through putImpsExtras. Each test then reads the live OTP from the stub using the intent's
 * request or reference code and types it with enter. It then checks balances and ledger entries on
 * the server, the receipt dialog's values, and the PDF that Save PDF exports.
 */
package com.lanvator.mobipro;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import Model.P2AFundTransferReqModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.BankServer;
import utility.FundTransferDialog;

/**
 * Transfer OTP: countdown, resend, reveal, verify (MMID and IMPS), result dialogs, receipt and its PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class FundTransferOtpActivityTest {
    /**
     * VIKRAM_ACCOUNT is the MMID payee's account, whose balance and ledger the first test checks;
     * HDFC is the payee account number used for IMPS transfers.
     */
    static final String VIKRAM_ACCOUNT = "001100054321", HDFC = "50100012345678";
    BankServer server;

    @Before
    public void setUp() throws Exception {
        signIn();
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The OTP screen as the MMID transfer screen opens it, for 500.00 to Vikram Shah. */
    Intent mmidTransfer() throws Exception {
        // Reuses the P2P test's helpers, so the OTP screen gets exactly the extras the real form
        // puts in its intent rather than hand-built ones.
        PersonToPersonTransferActivity p2p = PersonToPersonTransferActivityTest.open();
        // Spinner position 1 is the first account after the prompt at 0, so the 500 is debited
        // from SAVINGS.
        PersonToPersonTransferActivityTest.submit(p2p, 1, "9002002", "9123456780", "500");
        Intent[] started = new Intent[1];
        // The submit reaches the server asynchronously. The assignment inside the condition keeps
        // the first non-null intent, because getNextStartedActivity removes it from the queue and
        // a later call would return null.
        await(() -> (started[0] = shadowOf(p2p).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The OTP screen as the IMPS transfer screen (outside this project) opens it. */
    Intent impsTransfer(String benfAcctNo, String ifsc, String amount) {
        Context context = RuntimeEnvironment.getApplication();
        // The stub returns the reference that the OTP is stored under; tests later read it back
        // from the intent as imps_ref_cd and pass it to server.otp.
        String ref = server.openP2ATransfer(USER, SAVINGS, benfAcctNo, ifsc, amount, "rent");
        Intent intent = new Intent(context, FundTransferOtpActivity.class);
        // The request model repeats the arguments given to openP2ATransfer, so the transfer the
        // screen confirms is the one the stub opened.
        FundTransferOtpActivity.putImpsExtras(context, intent, new P2AFundTransferReqModel(USER, SAVINGS, benfAcctNo, ifsc, amount, "1234", "rent"), ref);
        return intent;
    }

    static FundTransferOtpActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume, so its views exist and are
        // showing before a test types into them.
        return Robolectric.buildActivity(FundTransferOtpActivity.class, intent).setup().get();
    }

    static void enter(FundTransferOtpActivity screen, String otp) {
        screen.otpInput.setText(otp);
        // Validation and the server call happen in the screen's own Submit click handler, so this
        // goes through the same path as a user tap.
        tap(screen.getWindow().getDecorView(), "Submit");
    }

    static FundTransferDialog receipt() throws InterruptedException {
        // Result messages also arrive as dialogs, so the cast below is safe only once the newest
        // dialog is the receipt.
        await(() -> ShadowDialog.getLatestDialog() instanceof FundTransferDialog);
        return (FundTransferDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the button with that text. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so
        // labels can match too. Only Buttons are clicked. If several Buttons match, each is
        // clicked; if none matches, nothing happens and the test fails later on whatever it
        // awaits.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
    }

    /** "Save PDF" writes every receipt row (password: the customer ID). */
    static void savesItsPdf(FundTransferOtpActivity screen, FundTransferDialog receipt) throws Exception {
        tap(receipt.getWindow().getDecorView(), "Save PDF");
        // CUSTOMER is the PDF password. Each row must appear as the label, a space, a colon, two
        // spaces and the value, so a label L with value V is searched for as "L :  V".
        String pdf = pdfText(exportedPdf(screen), CUSTOMER);
        for (int i = 0; i < receipt.labels.length; i++) {
            assertTrue(receipt.labels[i] + " in " + pdf, pdf.contains(receipt.labels[i] + " :  " + receipt.values[i]));
        }
        assertTrue(pdf.contains("Transaction Successful"));
    }

    static String balance(BankServer server, String account) {
        // Returns the stub's stored balance string, so comparisons are textual and need the
        // two-decimal form, as in 51500.00.
        return server.account(account).get("balance").getAsString();
    }

    @Test
    public void rightOtpMovesTheMoneyAndItsReceiptBecomesAPdf() throws Exception {
        Intent intent = mmidTransfer();
        // The OTP screen is keyed by this request_cd, and the stub keeps the OTP it sent under the
        // same code.
        String request = intent.getStringExtra("request_cd");
        FundTransferOtpActivity screen = open(intent);
        enter(screen, server.otp(request));
        FundTransferDialog receipt = receipt();

        // SAVINGS starts at 52000.00, which the refusal tests assert stays unchanged, so a 500
        // debit leaves 51500.00; the payee goes from 8000.00 to 8500.00.
        assertEquals("51500.00", balance(server, SAVINGS));
        assertEquals("8500.00", balance(server, VIKRAM_ACCOUNT));
        List<JsonObject> from = server.ledger(SAVINGS), to = server.ledger(VIKRAM_ACCOUNT);
        // The last entry of each ledger is taken as this transfer, which holds only while nothing
        // else is posted to these accounts during the test.
        JsonObject debit = from.get(from.size() - 1), credit = to.get(to.size() - 1);
        assertEquals("D 500.00", debit.get("drCr").getAsString() + " " + debit.get("amount").getAsString());
        assertEquals("C 500.00", credit.get("drCr").getAsString() + " " + credit.get("amount").getAsString());
        String ref = debit.get("chequeRef").getAsString();
        // Both legs share one chequeRef, and the receipt's second value must show that same
        // reference.
        assertEquals(ref, credit.get("chequeRef").getAsString());
        String[] shown = receipt.values.clone();
        // The time is set when the transfer happens, so it can't be predicted and is left out of
        // the comparison.
        shown[2] = null; // the transfer's time
        // Receipt order: transfer type, reference, time, debited account and its holder, credited
        // account and its holder, IFSC, amount, remark.
        assertArrayEquals(new String[]{"IMPS P2P", ref, null, SAVINGS, "Asha Rao", VIKRAM_ACCOUNT, "Vikram Shah", "LANV0000001", "500.00", "dinner"}, shown);

        savesItsPdf(screen, receipt);

        // Closing the receipt finishes the screen with RESULT_OK, the result the MMID form waits
        // for before finishing itself.
        tap(receipt.getWindow().getDecorView(), "Close");
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void countdownThenResendSendsANewOtpAndRestartsIt() throws Exception {
        Intent intent = mmidTransfer();
        String request = intent.getStringExtra("request_cd"), first = server.otp(request);
        FundTransferOtpActivity screen = open(intent);
        // Idling the main looper for 30 seconds moves the countdown on; 01:29 or 01:30 left means
        // it started at about two minutes, and both values are allowed because a tick can land on
        // either side.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(text(screen, R.id.OtpTimer), text(screen, R.id.OtpTimer).matches("01:(29|30)"));
        assertFalse(shown(screen.resendIcon));
        // A further 91 seconds makes 121 in all, past the end of the count, so the timer hides and
        // the resend icon takes its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertFalse(shown(screen.otpTimerView));
        assertTrue(shown(screen.resendIcon));

        screen.resendIcon.performClick();
        // The views swap back as soon as the icon is clicked, before the server's reply is
        // awaited.
        assertTrue(shown(screen.otpTimerView));
        assertFalse(shown(screen.resendIcon));
        await(() -> "OTP re-sent successfully.".equals(dialogMessage()));
        // The stub replaces the OTP under the same request code, so the first code no longer
        // matches.
        assertNotEquals(first, server.otp(request));
        // After 61 more seconds the timer is still showing, which proves the countdown restarted
        // from about two minutes rather than ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the countdown restarted", shown(screen.otpTimerView));

        // holding the eye shows the OTP, letting go hides it
        View eye = screen.findViewById(R.id.show_FundTrFOTP);
        // One timestamp serves both events. Pressing switches the field to a visible password, and
        // releasing restores text plus password.
        long now = SystemClock.uptimeMillis();
        eye.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, screen.otpInput.getInputType());
        eye.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, screen.otpInput.getInputType());

        // The newest OTP is accepted, and the balance shows a single 500 debit despite the resend.
        enter(screen, server.otp(request));
        receipt();
        assertEquals("51500.00", balance(server, SAVINGS));
    }

    @Test
    public void shortWrongAndExpiredOtpsAreRefused() throws Exception {
        Intent intent = mmidTransfer();
        String request = intent.getStringExtra("request_cd"), otp = server.otp(request);
        FundTransferOtpActivity screen = open(intent);
        // A four-digit code is refused by the screen itself: the field error is set at once, with
        // no await.
        enter(screen, "1234");
        assertEquals("Please enter a valid OTP.", screen.otpInput.getError().toString());

        // Picks a six-digit code that is sure to differ from the real OTP.
        String wrong = otp.equals("000000") ? "111111" : "000000";
        String refused = "Request not found or request expired, please try again.";
        enter(screen, wrong);
        await(() -> refused.equals(snackbar(screen)));
        // Lets the snackbar time out, so the next await can't be satisfied by the old message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> snackbar(screen) == null);

        // Once the request has expired, even the correct OTP gets the same refusal text.
        server.expire(request);
        enter(screen, otp);
        await(() -> refused.equals(snackbar(screen)));
        // Neither refusal moved money or produced a receipt.
        assertEquals("52000.00", balance(server, SAVINGS));
        assertFalse(ShadowDialog.getLatestDialog() instanceof FundTransferDialog);
    }

    @Test
    public void impsTransferResendsByItsRefAndWritesItsReceipt() throws Exception {
        Intent intent = impsTransfer(HDFC, "HDFC0000123", "700");
        String ref = intent.getStringExtra("imps_ref_cd"), first = server.otp(ref);
        FundTransferOtpActivity screen = open(intent);
        // ReSendOtp is called directly with a null view. For an IMPS transfer it resends by the
        // imps_ref_cd reference, as the changed OTP under ref shows.
        screen.ReSendOtp(null);
        await(() -> "OTP re-sent successfully.".equals(dialogMessage()));
        assertNotEquals(first, server.otp(ref));

        enter(screen, server.otp(ref));
        FundTransferDialog receipt = receipt();
        // 52000.00 less 700 leaves 51300.00.
        assertEquals("51300.00", balance(server, SAVINGS));
        assertEquals("IMPS P2A", receipt.values[0]);
        assertEquals(ref, receipt.values[1]);
        // The payee name at index 6 comes from the server's reply, not from the request model.
        assertEquals("Ravi Kumar", receipt.values[6]);

        // The remark given when the transfer was opened comes through to the last receipt value.
        assertEquals("rent", receipt.values[9]);
        savesItsPdf(screen, receipt);
    }

    @Test
    public void impsResultCodesShowTheirDialogs() throws Exception {
        FundTransferOtpActivity screen = open(impsTransfer(HDFC, "HDFC0000123", "700"));
        String ref = screen.getIntent().getStringExtra("imps_ref_cd"), otp = server.otp(ref);
        // The trailing comments give the result code that the stub returns for each message.
        enter(screen, otp.equals("000000") ? "111111" : "000000");
        await(() -> "Incorrect OTP, please try again.".equals(dialogMessage()));              // 5
        server.expire(ref);
        enter(screen, otp);
        await(() -> "There was an error processing your request, please try again.".equals(dialogMessage())); // 4

        // Each case opens a fresh transfer and screen: an account number the stub doesn't know, an
        // IFSC the stub answers with a timeout, and an amount above the 52000.00 balance.
        String[][] cases = {
                {"12345678901234", "HDFC0000123", "700", "The number is not valid or it is not registered with any account."}, // 2
                {"30100099999999", "SLOW0000001", "700", "The request timed out, please try again."},                          // 3
                {HDFC, "HDFC0000123", "60000", "The account you are trying to transfer from has insufficient balance."},       // 1
        };
        for (String[] c : cases) {
            FundTransferOtpActivity next = open(impsTransfer(c[0], c[1], c[2]));
            enter(next, server.otp(next.getIntent().getStringExtra("imps_ref_cd")));
            await(() -> c[3].equals(dialogMessage()));
        }
        // None of the refused transfers moved money, and no receipt was shown.
        assertEquals("52000.00", balance(server, SAVINGS));
        assertFalse(ShadowDialog.getLatestDialog() instanceof FundTransferDialog);
    }
}
