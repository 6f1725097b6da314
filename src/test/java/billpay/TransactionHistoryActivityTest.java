/*
 * Tests the bill-pay history screen against a BankServer started for each test. Dates are chosen
 * through the screen's own pickers, the list is fetched for a range, and the test waits for the
 * background reply before laying the list out. The checks cover the date rules, the empty-range
 * message, row fields, totals, expansion and the receipt of a successful payment.
 */
package billpay;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billpay.activity.TransactionHistoryActivity;

import com.lanvator.mobipro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.BankServer;

/**
 * Bill-pay history: the date rules, the server's payments in the range, row totals and expansion,
 * and the receipt PDF of a successful row.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest {
    /**
     * Started before sign-in and stopped after each test.
     */
    BankServer server;
    TransactionHistoryActivity screen;

    @Before
    public void setUp() throws Exception {
        server = start();
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryActivity.class);
        screen = Robolectric.buildActivity(TransactionHistoryActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the picker behind a date field and sets the date (month from 1). */
    void pick(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0; the idle runs the screen's date-set callback.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for the range and returns the laid-out list once the reply has arrived. */
    RecyclerView fetch(int fromMonth, int fromDay, int toMonth, int toDay) throws Exception {
        RecyclerView list = screen.historyList;
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Snapshot of the current adapter and message: a reply either sets a new adapter or
        // changes the message, and fetch waits for either.
        String message = screen.messageView.getText().toString();
        pick(screen.fromDateView, 2026, fromMonth, fromDay);
        pick(screen.toDateView, 2026, toMonth, toDay);
        screen.transactionsButton.performClick();
        await(() -> list.getAdapter() != before || !message.equals(screen.messageView.getText().toString()));
        // Measure and layout let findViewByPosition return the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePaymentsInRangeAndWritesAReceipt() throws Exception {
        RecyclerView list = fetch(12, 1, 12, 16);
        // the two December payments of C1001; the September one is outside the range
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("BP0001", field(row, R.id.t_transaction_ref_id));
        assertEquals("MSEDCL Electricity", field(row, R.id.t_biller_name));
        assertEquals("1260", field(row, R.id.t_total_amount));

        View details = row.findViewById(R.id.bottomLayout_viewBeneficiaries);
        assertFalse(shown(details));
        row.findViewById(R.id.showMore_viewBeneficiaries).performClick();
        assertTrue(shown(details));
        row.findViewById(R.id.showMore_viewBeneficiaries).performClick();
        assertFalse(shown(details));

        View receipt = row.findViewById(R.id.img_pdf_receipt);
        assertTrue(shown(receipt));
        receipt.performClick();
        String pdf = pdfText(exportedPdf(screen), CUSTOMER);
        assertTrue(pdf, pdf.contains("BP0001") && pdf.contains("MSEDCL Electricity") && pdf.contains("1260") && pdf.contains("Successful"));
    }

    @Test
    public void missingDatesAndTheNinetyDayRuleAreRefused() throws Exception {
        // Opening the to-date picker before a from date is refused with a snackbar.
        screen.toDateView.performClick();
        await(() -> "First select 'From Date'.".equals(snackbar(screen)));
        screen.transactionsButton.performClick();
        await(() -> "Please select a valid 'From Date'.".equals(snackbar(screen)));

        pick(screen.fromDateView, 2026, 9, 10);
        assertEquals("10-Sep-2026", screen.fromDateView.getText().toString());
        screen.transactionsButton.performClick();
        await(() -> "Please select a valid 'To Date'.".equals(snackbar(screen)));

        // 91 days after the from date is refused, 90 days is the last one allowed
        pick(screen.toDateView, 2026, 12, 10);
        await(() -> "Only up to 90 days transactions can be requested after from date.".equals(snackbar(screen)));
        // A refused to date clears the field rather than keeping the picked date.
        assertEquals("", screen.toDateView.getText().toString());
        pick(screen.toDateView, 2026, 12, 9);
        assertEquals("09-Dec-2026", screen.toDateView.getText().toString());
    }

    @Test
    public void emptyRangeSaysSoAndRowsTotalAndHideTheReceiptOfFailedPayments() throws Exception {
        // The server has no payments in this range, so the message replaces the list.
        fetch(10, 1, 10, 31);
        assertEquals("No Transactions History Found", screen.messageView.getText().toString());
        assertTrue(shown(screen.messageView));
        assertFalse(shown(screen.historyList));

        // a payment that comes without a status lists with no receipt
        View pending = fetch(11, 1, 11, 30).getLayoutManager().findViewByPosition(0);
        assertEquals("BP0004", field(pending, R.id.t_transaction_ref_id));
        assertFalse(shown(pending.findViewById(R.id.img_pdf_receipt)));

        RecyclerView list = fetch(12, 1, 12, 16);
        assertFalse(shown(screen.messageView));
        assertTrue(shown(list));
        View row = list.getLayoutManager().findViewByPosition(1);
        // The second December row is the failed payment; failed and status-less rows show no
        // receipt icon.
        assertEquals("Failed", field(row, R.id.t_payment_status));
        // amount 799 with fee "n/a": the fee counts as 0
        assertEquals("799", field(row, R.id.t_total_amount));
        assertFalse(shown(row.findViewById(R.id.img_pdf_receipt)));
    }
}
