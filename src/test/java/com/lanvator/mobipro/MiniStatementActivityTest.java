/*
 * Exercises the mini statement screen against either the stub bank server or, where a test needs
 * replies the stub doesn't give, a small HttpServer bound to the base_url port. open starts the
 * stub unless a fake is already running, then waits for either the account adapter or a message;
 * select waits for a new statement adapter or the no-transactions message. Rows are read by laying
 * out the ListView by hand. Tests check amounts, colours and row backgrounds, narration edits
 * round-tripped through the server, account-type filtering, and the PDF's contents.
 */
package com.lanvator.mobipro;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.BankServer;
import utility.MySharedPreferences;

/**
 * Mini statement: the user's accounts, an account's last transactions, narration edits and the PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniStatementActivityTest {
    /**
     * CURRENT has an empty ledger on the stub; CASH_CREDIT is the account whose PDF gets limit
     * rows.
     */
    static final String CURRENT = "001200067890", CASH_CREDIT = "001400022222";
    BankServer bank;
    /**
     * Tests stop bank and set it to null before starting fake, which binds the base_url port.
     */
    HttpServer fake;

    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    @After
    public void stop() {
        // Either one may be null, depending on which server the test used; stop(0) closes the fake
        // without waiting for open exchanges.
        if (bank != null) bank.stop();
        if (fake != null) fake.stop(0);
    }

    MiniStatementActivity open(String accountNo) throws Exception {
        // Once a fake is running it stays the server for the rest of the test, so no stub is
        // started alongside it.
        if (fake == null) bank = start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniStatementActivity.class);
        if (accountNo != null) intent.putExtra("account_no", accountNo);
        MiniStatementActivity screen = Robolectric.buildActivity(MiniStatementActivity.class, intent).setup().get();
        // Waits for either outcome: the accounts arrived, or a message such as Accounts not found
        // is showing.
        await(() -> screen.accountAdapter != null || !text(screen, R.id.message_miniStatement).isEmpty());
        return screen;
    }

    /** Selects the account and waits for its statement (or its message). */
    static void select(MiniStatementActivity screen, String accountNo) throws Exception {
        // The wait compares against the adapter held before the selection, so it relies on each
        // loaded statement getting a new adapter object. The message branch covers accounts with
        // no transactions.
        Object before = screen.statementAdapter;
        screen.accountSpinner.setSelection(screen.accountAdapter.getPositionOf(accountNo));
        await(() -> screen.statementAdapter != before || text(screen, R.id.message_miniStatement).startsWith("No transactions"));
    }

    static View row(MiniStatementActivity screen, int i) {
        ListView list = screen.transactionList;
        // The list is measured and laid out at 1080 by 4000 so its rows exist as children;
        // getChildAt counts visible rows, which equal adapter positions only while the list is
        // scrolled to the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLedgerSavesANarrationAndExportsThePdf() throws Exception {
        MiniStatementActivity screen = open(SAVINGS);
        await(() -> screen.statementAdapter != null);
        // The account_no extra preselects that account in the spinner.
        assertEquals(SAVINGS, ((Adapters.DropDown) screen.accountSpinner.getSelectedItem()).accountNumber);
        assertEquals(3, screen.transactionList.getAdapter().getCount());
        View debit = row(screen, 0), credit = row(screen, 1);
        assertEquals("25-Nov-2026", cell(debit, R.id.date_statementList));
        assertEquals("ATM cash withdrawal", cell(debit, R.id.narration_statementList));
        // A debit shows a rupee sign and a Dr suffix in red, and a credit shows Cr in dark green.
        // Rows alternate white and #F5F5F5, starting with white.
        assertEquals("\u20B9 3000.00Dr", cell(debit, R.id.amount_statementList));
        assertEquals(Color.RED, ((TextView) debit.findViewById(R.id.amount_statementList)).getCurrentTextColor());
        assertEquals("\u20B9 45000.00Cr", cell(credit, R.id.amount_statementList));
        assertEquals(Color.rgb(27, 94, 32), ((TextView) credit.findViewById(R.id.amount_statementList)).getCurrentTextColor());
        assertEquals(Color.parseColor("#F5F5F5"), ((ColorDrawable) credit.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) debit.getBackground()).getColor());

        // the row's narration opens in the dialog; Save sends the new one for that transaction
        row(screen, 2).performClick();
        // The newest dialog is the narration editor, prefilled with row 2's narration.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText narration = dialog.findViewById(R.id.narration_editNarrationDialog);
        assertEquals("Electricity bill", narration.getText().toString());
        // The leading and trailing spaces are trimmed before saving, as the value stored on the
        // server shows.
        narration.setText("  Power bill November ");
        dialog.findViewById(R.id.done_editNarrationDialog).performClick();
        await(() -> "Narration updated successfully.".equals(snackbar(screen)));
        assertFalse(dialog.isShowing());
        // Ledger entry 2 is the transaction shown in list row 2.
        assertEquals("Power bill November", bank.ledger(SAVINGS).get(2).get("narration").getAsString());
        // Switching away and back reloads the statement from the server, which now shows the saved
        // narration.
        select(screen, CURRENT);
        select(screen, SAVINGS);
        await(() -> "Power bill November".equals(cell(row(screen, 2), R.id.narration_statementList)));

        // back on the prompt, the statement still shown is the one exported
        screen.accountSpinner.setSelection(0);
        // Choosing the prompt only shows the message; the statement loaded before stays in place,
        // and export still uses it.
        await(() -> "Account not selected".equals(text(screen, R.id.message_miniStatement)));
        screen.findViewById(R.id.exportPdf_miniStatement).performClick();
        Uri uri = exportedPdf(screen);
        // The message names the saved file, which carries the account masked to XXXX and its last
        // six digits.
        assertTrue(dialogMessage(), dialogMessage().contains("_Mini_XXXX012345_"));
        String pdf = pdfText(uri, CUSTOMER);
        // Each transaction line reads narration, reference if any, amount and running balance.
        for (String expected : new String[]{SAVINGS, "Asha Rao", "C1001", "ABCPR1234K", "Pune Main", "LANV0000001", "Closing Bal",
                "ATM cash withdrawal 3000.00 8260.00", "Salary December NEFT77120 45000.00 53260.00", "Power bill November BP0001 1260.00 52000.00"}) {
            assertTrue(expected + " in\n" + pdf, pdf.contains(expected));
        }
        // A savings statement has no OD Limit row, unlike the cash-credit PDF in the last test.
        assertFalse(pdf.contains("OD Limit"));
    }

    @Test
    public void accountListOffersTheFourAccountTypesOrSaysThereAreNone() throws Exception {
        MiniStatementActivity screen = open(null);
        assertEquals("Account not selected", text(screen, R.id.message_miniStatement));
        // The prompt plus four accounts.
        assertEquals(5, screen.accountAdapter.getCount());
        assertEquals("Select Account Number", screen.accountAdapter.getItem(0).toString());
        assertEquals("001100012345 - Asha Rao", screen.accountAdapter.getItem(1).toString());
        // 001500033333 isn't offered, and getPositionOf returns 0, the prompt's position, for an
        // account that is absent.
        assertEquals(0, screen.accountAdapter.getPositionOf("001500033333"));
        assertTrue(screen.accountAdapter.getPositionOf(CASH_CREDIT) > 0 && screen.accountAdapter.getPositionOf("001300011111") > 0);
        // Stopped so that the next open starts a new stub for the other user.
        bank.stop();

        // a user without accounts
        MySharedPreferences.write(RuntimeEnvironment.getApplication(), "user_id", "U9999");
        screen = open(null);
        assertEquals("Accounts not found.", text(screen, R.id.message_miniStatement));
        bank.stop();
        // Set to null so that neither teardown nor the next open treats the stopped stub as live.
        bank = null;

        // a server that lists other account types too: only SB01/CA01/TL01/CC01 (any case) are offered
        fake("OperativeAccount", "{\"status\":0,\"responses\":[" + account("SB01", "1") + "," + account("FD01", "2") + ","
                + account("sb02", "3") + "," + account("cc01", "4") + "]}");
        screen = open(null);
        assertEquals(3, screen.accountAdapter.getCount());
        assertEquals("4", screen.accountAdapter.getItem(2).accountNumber);
    }

    @Test
    public void emptyStatementsAndBlankNarrations() throws Exception {
        MiniStatementActivity screen = open(SAVINGS);
        await(() -> screen.statementAdapter != null);
        // Row 0's transaction is edited here, and its ledger entry 0 must keep its narration.
        row(screen, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.narration_editNarrationDialog)).setText("   ");
        // A narration of only spaces counts as blank, so the dialog stays open and nothing is
        // sent.
        dialog.findViewById(R.id.done_editNarrationDialog).performClick();
        await(() -> "Please enter accurate narration!".equals(snackbar(screen)));
        assertTrue(dialog.isShowing());
        assertEquals("ATM cash withdrawal", bank.ledger(SAVINGS).get(0).get("narration").getAsString());
        dialog.dismiss();

        // an account whose ledger is empty
        screen.accountSpinner.setSelection(screen.accountAdapter.getPositionOf(CURRENT));
        await(() -> "No transactions found for this account.".equals(text(screen, R.id.message_miniStatement)));
        // For an account with no transactions, the list and the export button both stay hidden.
        assertFalse(shown(screen.findViewById(R.id.transactionLayout_miniStatement)));
        assertFalse(shown(screen.findViewById(R.id.exportPdf_miniStatement)));
        bank.stop();
        bank = null;

        // a statement that comes with no transactions has nothing to export
        fake("OperativeAccount", "{\"status\":0,\"responses\":[" + account("SB01", "001100099999") + "]}",
                "MiniStatement", "{\"status\":0,\"responses\":[{\"transactions\":[],\"headers\":[{\"accountTypeCode\":\"SB01\"}]}]}");
        MiniStatementActivity empty = open("001100099999");
        await(() -> empty.statementAdapter != null);
        empty.findViewById(R.id.exportPdf_miniStatement).performClick();
        await(() -> "No data to export.".equals(snackbar(empty)));
    }

    @Test
    public void cashCreditPdfAddsItsLimitRows() throws Exception {
        MiniStatementActivity screen = open(CASH_CREDIT);
        await(() -> screen.statementAdapter != null);
        screen.findViewById(R.id.exportPdf_miniStatement).performClick();
        Uri uri = exportedPdf(screen);
        // CASH_CREDIT 001400022222 appears as XXXX022222 in the file name.
        assertTrue(dialogMessage().contains("_Mini_XXXX022222_"));
        String pdf = pdfText(uri, CUSTOMER);
        // Cash credit adds the interest rate, the OD limit and the drawing figure to the header.
        for (String expected : new String[]{"Int. Rate : 11.00", "OD Limit : 100000.00", "Drawing", ": 80000.00", "Stock purchase 000451 20000.00"}) {
            assertTrue(expected + " in\n" + pdf, pdf.contains(expected));
        }
    }

    static String account(String type, String number) {
        // Builds one account entry in the shape the account-list reply uses; every entry gets the
        // same holder name and differs only in type and number.
        return "{\"accountNumber\":\"" + number + "\",\"accountName\":\"Asha Rao\",\"accountType\":\"" + type + "\"}";
    }

    /** A server on the base_url port that gives each named endpoint a fixed reply. */
    void fake(String... replies) throws Exception {
        Map<String, String> byName = new HashMap<>();
        // Arguments alternate endpoint name and reply body, and each body is wrapped as the single
        // element of output, so fake("MiniStatement", R) serves {"output":[R]}.
        for (int i = 0; i < replies.length; i += 2) byName.put(replies[i], "{\"output\":[" + replies[i + 1] + "]}");
        // Binds loopback on the port named in base_url, so the app reaches it with no change to
        // its settings; a backlog of 0 takes the system default.
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort()), 0);
        fake.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The endpoint is the last segment of the request path.
            byte[] body = byName.get(path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8);
            // The length given is the exact byte count, so the reply is sent with a fixed length
            // rather than chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
    }
}
