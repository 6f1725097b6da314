/*
 * Tests the MMID transfer form against the stub server and provides the open and submit helpers
 * the OTP screen's tests reuse. open waits for the account spinner's adapter; submit picks the
 * account, fills MMID before mobile, then the amount and a fixed remark, and clicks submit. Tests
 * cover the beneficiary name check, the order of field checks, cached account lists and refusal
 * snackbars. They also cover the hand-off: a good submit starts the OTP screen with request_cd and
 * ACCOUNTNO, and a RESULT_OK coming back finishes this screen with the same result.
 */
package com.lanvator.mobipro;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BankServer;
import utility.MySharedPreferences;

/**
 * MMID (P2P) transfer: note, accounts, beneficiary check, submit checks and the hand-off to the OTP screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonToPersonTransferActivityTest {
    /**
     * The payee's MMID and the mobile registered with it on the stub; pairing the MMID with
     * another mobile is refused.
     */
    static final String VIKRAM_MMID = "9002002", VIKRAM_MOBILE = "9123456780";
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

    /** The screen as Android starts it, once its accounts are in the spinner. */
    static PersonToPersonTransferActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonToPersonTransferActivity.class);
        PersonToPersonTransferActivity screen = Robolectric.buildActivity(PersonToPersonTransferActivity.class, intent).setup().get();
        // The adapter is set once the accounts are known, so a selection made before this would
        // have nothing to choose.
        await(() -> screen.accountSpinner.getAdapter() != null);
        return screen;
    }

    /** Fills the form (MMID first: changing it clears the mobile) and taps submit. */
    static void submit(PersonToPersonTransferActivity screen, int account, String mmid, String mobile, String amount) throws Exception {
        screen.accountSpinner.setSelection(account);
        await(() -> true);
        screen.mmidEdit.setText(mmid);
        screen.phoneNoEdit.setText(mobile);
        screen.amountEdit.setText(amount);
        // The remark is always dinner, which ends up as the last value on the OTP screen's
        // receipt.
        screen.remarksEdit.setText("dinner");
        screen.findViewById(R.id.submit_p2pTransfer).performClick();
    }

    static List<Object> items(Spinner spinner) {
        // Copies the adapter's items into a list so a spinner's whole contents compare in one
        // assertEquals; item 0 is the prompt string.
        Object[] items = new Object[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getAdapter().getItem(i);
        }
        return Arrays.asList(items);
    }

    @Test
    public void verifiedTransferOpensTheOtpScreenAndClosesOnItsResult() throws Exception {
        PersonToPersonTransferActivity screen = open();
        // The prompt, then the two accounts this screen offers.
        assertEquals(Arrays.asList("Select Account Number", SAVINGS, "001200067890"), items(screen.accountSpinner));

        screen.mmidEdit.setText(VIKRAM_MMID);
        screen.phoneNoEdit.setText(VIKRAM_MOBILE);
        // The verify link fetches the name registered with that MMID and mobile and writes it into
        // the VerifyBenfNm text.
        screen.verifyBenfNmText.performClick();
        await(() -> text(screen, R.id.VerifyBenfNm).equals("Actual Name of Beneficiary is Vikram Shah"));

        submit(screen, 1, VIKRAM_MMID, VIKRAM_MOBILE, "500");
        // The note becomes visible once submit is pressed.
        assertTrue(shown(screen.noteText));
        assertEquals("Note: MMID transfers are instant, up to Rs. 50,000 a day.", text(screen, R.id.note_p2pTransfer));
        Intent[] started = new Intent[1];
        // Same capture as in the OTP tests: the intent is taken once, because reading it removes
        // it from the queue.
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(FundTransferOtpActivity.class.getName(), started[0].getComponent().getClassName());
        String request = started[0].getStringExtra("request_cd");
        // The stub sent an OTP under the started intent's request_cd, which the OTP screen is
        // later verified against.
        assertNotNull("the stub sent an OTP for " + request, server.otp(request));
        assertEquals(SAVINGS, started[0].getStringExtra("ACCOUNTNO"));

        // Feeding RESULT_OK back as the OTP screen's result makes this screen set RESULT_OK and
        // finish.
        shadowOf(screen).receiveResult(started[0], Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountsAreCachedAndThenReadFromTheCache() throws Exception {
        open();
        // The first open stores the account numbers without the prompt.
        assertEquals(Arrays.asList(SAVINGS, "001200067890"), MySharedPreferences.getAccountNumbers(RuntimeEnvironment.getApplication()));
        // a second screen fills its spinner in onCreate, before any reply
        PersonToPersonTransferActivity again = Robolectric.buildActivity(PersonToPersonTransferActivity.class).setup().get();
        // The list matches the first screen's before any reply has arrived, so it came from the
        // cache.
        assertEquals(Arrays.asList("Select Account Number", SAVINGS, "001200067890"), items(again.accountSpinner));
    }

    @Test
    public void beneficiaryCheckAsksForEmptyFieldsAndShowsTheServersError() throws Exception {
        PersonToPersonTransferActivity screen = open();
        screen.verifyBenfNmText.performClick();
        // Empty fields are reported one at a time as field errors, MMID before mobile, set at once
        // with no await.
        assertEquals("Please enter Beneficiary MMID Number.", screen.mmidEdit.getError().toString());
        screen.mmidEdit.setText(VIKRAM_MMID);
        screen.verifyBenfNmText.performClick();
        assertEquals("Please enter Beneficiary Mobile Number.", screen.phoneNoEdit.getError().toString());

        // A known MMID with a mobile that isn't registered to it makes the server's error replace
        // the verify text.
        screen.phoneNoEdit.setText("9876543210");
        screen.verifyBenfNmText.performClick();
        await(() -> text(screen, R.id.VerifyBenfNm).startsWith("Unable"));
        assertEquals("Unable to Verify MMID/Mobile Number, Invalid MMID or mobile number", text(screen, R.id.VerifyBenfNm));
    }

    @Test
    public void submitStopsAtTheFirstBadField() throws Exception {
        PersonToPersonTransferActivity screen = open();
        // Each case breaks one field while the fields checked before it are valid, so the snackbar
        // shows the message of the first failing check; account position 0 is the prompt.
        String[][] cases = {
                {"0", VIKRAM_MMID, VIKRAM_MOBILE, "500", "Please select an account."},
                {"1", "", VIKRAM_MOBILE, "500", "Please enter a valid MMID"},
                {"1", VIKRAM_MMID, VIKRAM_MOBILE, "", "Please enter an amount to be transferred."},
                {"1", VIKRAM_MMID, "12345", "500", "Please enter a valid mobile number"},
        };
        for (String[] c : cases) {
            submit(screen, Integer.parseInt(c[0]), c[1], c[2], c[3]);
            await(() -> c[4].equals(snackbar(screen)));
            // Clears the snackbar, so the next case's await can't match this one.
            dismissSnackbar(screen);
        }
        for (String amount : new String[]{"0.00", "."}) {
            // The error is cleared first, so the assertion sees the error set by this submit.
            screen.amountEdit.setError(null);
            submit(screen, 1, VIKRAM_MMID, VIKRAM_MOBILE, amount);
            // 0.00 and a lone dot are accepted as text but refused as amounts, with a field error
            // rather than a snackbar.
            assertEquals("Please enter an amount to be transferred.", screen.amountEdit.getError().toString());
        }
        await(() -> true);
        // None of the refused submits started the OTP screen.
        assertNull("nothing was sent", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void refusedTransfersShowTheirMessage() throws Exception {
        PersonToPersonTransferActivity screen = open();
        // status 2: no account has this MMID with that mobile
        submit(screen, 1, VIKRAM_MMID, "9876543210", "500");
        await(() -> "Invalid mobile number OR not registered with account number, Contact to near branch".equals(snackbar(screen)));
        dismissSnackbar(screen);
        // status 1: more than the savings balance of 52000
        submit(screen, 1, VIKRAM_MMID, VIKRAM_MOBILE, "60000");
        await(() -> "Not sufficient balance available to transfer.".equals(snackbar(screen)));
        // A refused transfer starts no OTP screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Lets the shown snackbar go, so that the next one is the one found. */
    static void dismissSnackbar(Activity screen) throws InterruptedException {
        // Idles the main looper five seconds, long enough for the snackbar to hide; the await then
        // confirms that none is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> snackbar(screen) == null);
    }
}
