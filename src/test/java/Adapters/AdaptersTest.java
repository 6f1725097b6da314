/*
 * These tests drive the list adapters on lists attached to a freshly built log-in screen, which
 * acts only as their context and window. Each test fills an adapter's public fields by hand, shows
 * it in a RecyclerView or ListView, and lays the list out so rows are bound. It then taps views in
 * the rows and checks three things: the text they bind, expansion that survives a fresh layout,
 * and what a tap starts. Taps that reach a listener are checked through this class, which is the
 * listener and logs each call to `calls`.
 */
package Adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import Model.OperativeAccountResModel;
import Model.TaxPayChallanDtlResModel;
import Model.ViewFundTransferResModel;
import Parser.OperativeAccountParser;
import ViewHolders.OperativeAccountHeaderViewHolder;
import ViewHolders.OperativeAccountViewHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.lanvator.mobipro.LogInActivity;
import com.lanvator.mobipro.MiniStatementActivity;
import com.lanvator.mobipro.R;
import com.lanvator.mobipro.TaxPaymentNew;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** List adapters on a list in a running screen: rows bind, expand, and hand taps on. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest implements ViewFundTransferAdapter.onClickListenerRow {
    /**
     * Written with single quotes, which org.json accepts. The three responses become positions 0
     * to 2: the heading, then an SB01 account with a balance, then a CC01 account with none.
     */
    static final String ACCOUNTS = "{'output':[{'status':0,'responses':[{'heading':'Savings Accounts'},"
            + "{'accountNumber':'001100012345','accountTypeCode':'SB01','balance':'50000.00'},"
            + "{'accountNumber':'001400022222','accountTypeCode':'CC01'}]}]}";
    /**
     * Gson reads this single-quoted text leniently. Each head has a code and a description, which
     * the tap must pass on under other key names (see the last check of
     * challanTapOpensTaxPaymentWithTheChallan).
     */
    static final String CHALLAN = "{'challanName':'ITNS 280','challanNumber':'280','minorHeads':[{'code':'100','description':'Advance Tax'},"
            + "{'code':'300','description':'Self Assessment'}],'majorHeads':[{'code':'0021','description':'Income Tax'}],"
            + "'naturePayments':[{'code':'94C','description':'Contractors'}]}";

    /**
     * Rebuilt before every test. The lists are set as its content view, so nothing carries over
     * between tests.
     */
    LogInActivity screen;
    /**
     * Listener calls in the order they came; the transfer test compares the whole list, so an
     * extra or reordered call fails it.
     */
    final ArrayList<String> calls = new ArrayList<>();

    public void onItemClicked(ViewFundTransferResModel.Response item, int position) {
        calls.add("receipt " + item.getReferenceNumber() + " at " + position);
    }

    public void onDetailsClicked(ViewFundTransferResModel.Response item) {
        calls.add("verify " + item.getReferenceNumber());
    }

    @Before
    public void startScreen() {
        // setup() takes the screen through create, start and resume, so it has a window the lists
        // can be attached to.
        screen = Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    @SafeVarargs
    static <T> ArrayList<T> of(T... values) {
        // Copies into an ArrayList because Arrays.asList gives a fixed-size list, and the adapters
        // receive these as their own lists.
        return new ArrayList<>(Arrays.asList(values));
    }

    static String t(TextView view) {
        return view.getText().toString();
    }

    /**
     * The first idle runs work the adapter posted. The exact 1080 by 4000 measure is tall enough
     * that every row here is created and bound, so findViewHolderForAdapterPosition does not
     * return null. The last idle runs what layout posted.
     */
    static void layout(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    <V extends ViewGroup> V show(V list) {
        // Attaching to the screen's window is what lets isShown() return true, since it also needs
        // every ancestor to be visible and attached.
        screen.setContentView(list);
        layout(list);
        return list;
    }

    RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(screen);
        rv.setLayoutManager(new LinearLayoutManager(screen));
        rv.setAdapter(adapter);
        return show(rv);
    }

    ListView list(BaseAdapter adapter) {
        ListView list = new ListView(screen);
        list.setAdapter(adapter);
        return show(list);
    }

    OperativeAccountsAdapter accounts() throws Exception {
        // The parser returns a container whose list holds one model per output entry; the first is
        // the account reply.
        OperativeAccountResModel reply = (OperativeAccountResModel) new OperativeAccountParser().parse(new JSONObject(ACCOUNTS)).list.get(0);
        OperativeAccountsAdapter adapter = new OperativeAccountsAdapter();
        adapter.context = screen;
        adapter.items = of(reply.getResponses());
        // Marks position 0 as a header, so the adapter binds the heading holder there and account
        // holders at 1 and 2.
        adapter.headerPositions = of(0);
        // An empty array means every row starts collapsed.
        adapter.expandedState = new SparseBooleanArray();
        return adapter;
    }

    static OperativeAccountViewHolder row(RecyclerView rv, int position) {
        return (OperativeAccountViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void accountRowsExpandAndCreditCardAdvicesOpenItsMiniStatement() throws Exception {
        RecyclerView rv = list(accounts());
        assertEquals("Savings Accounts", t(((OperativeAccountHeaderViewHolder) rv.findViewHolderForAdapterPosition(0)).heading));
        assertEquals("001100012345", t(row(rv, 1).accoutNumber));
        assertEquals("₹ 50000.00", t(row(rv, 1).closingBalance));
        assertEquals("More Details", t(row(rv, 1).more_less));
        assertFalse(row(rv, 1).bottonlayout.isShown());

        // After each tap the list is laid out again and the holder is fetched anew, because the
        // rebind may hand the position a different holder.
        row(rv, 1).lastTransactionView.performClick();
        layout(rv);
        assertTrue(row(rv, 1).bottonlayout.isShown());
        assertEquals("Less Details", t(row(rv, 1).more_less));
        row(rv, 1).lastTransactionView.performClick();
        layout(rv);
        assertFalse(row(rv, 1).bottonlayout.isShown());
        assertEquals("More Details", t(row(rv, 1).more_less));

        // the CC01 row's advice icon and its "View Advices" link both open that account's mini statement
        for (View advices : new View[]{row(rv, 2).adviceIconButton, row(rv, 2).viewAdvicesButton}) {
            advices.performClick();
            // getNextStartedActivity removes the intent it returns, so each of the two clicks is
            // checked against its own start.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(MiniStatementActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("001400022222", started.getStringExtra("account_no"));
        }
    }

    static ViewFundTransferResModel.Response transfer(String ref, String verifyStatus) {
        // A null status becomes the JSON literal null, so the field is null rather than the text
        // "null".
        String status = verifyStatus == null ? "null" : "'" + verifyStatus + "'";
        return new Gson().fromJson("{'referenceNumber':'" + ref
                + "','beneficiaryName':'Vikram Shah','verifyStatus':" + status + "}", ViewFundTransferResModel.Response.class);
    }

    static ViewFundTransferAdapter.ViewFundTransferHolder transfers(RecyclerView rv, int position) {
        return (ViewFundTransferAdapter.ViewFundTransferHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * The test is the adapter's listener, so the receipt and verify taps land in calls.
     */
    RecyclerView transfers(ViewFundTransferResModel.Response... items) {
        ViewFundTransferAdapter adapter = new ViewFundTransferAdapter();
        adapter.context = screen;
        adapter.items = of(items);
        adapter.expandedState = new SparseBooleanArray();
        adapter.listener = this;
        return list(adapter);
    }

    @Test
    public void transferRowsExpandAndHandReceiptAndVerifyToTheListener() {
        RecyclerView rv = transfers(transfer("IMPS0001", "Credited"), transfer("IMPS0002", "Credited"));
        assertEquals("IMPS0002", t(transfers(rv, 1).refNo));
        assertEquals("Vikram Shah", t(transfers(rv, 1).benName));
        assertFalse(transfers(rv, 1).bottomLayout.isShown());

        transfers(rv, 1).showMoreView.performClick();
        layout(rv);
        assertTrue(transfers(rv, 1).bottomLayout.isShown());

        transfers(rv, 1).printReceipt.performClick();
        transfers(rv, 1).verifyBenfTrn.performClick();
        // The receipt call carries the adapter position, 1 for the second transfer.
        assertEquals(of("receipt IMPS0002 at 1", "verify IMPS0002"), calls);
    }

    @Test
    public void statementRowsShowCreditsAndDebitsAndTheFullNarrationOnTap() {
        // The adapter reads parallel lists by position, so count must match their sizes;
        // valueDates simply reuses the dates list.
        DetailedStatementWithHdrAdapter adapter = new DetailedStatementWithHdrAdapter();
        adapter.context = screen;
        adapter.dates = of("01-Dec-2026", "02-Dec-2026");
        adapter.valueDates = adapter.dates;
        adapter.narrations = of("Salary credit for November 2026 from Acme Ltd", "Stock purchase");
        adapter.amounts = of("50000.00", "20000.00");
        adapter.isCredit = of(true, false);
        adapter.count = 2;
        ListView list = list(adapter);

        View credit = list.getChildAt(0);
        TextView creditAmount = credit.findViewById(R.id.amount_statementList);
        TextView debitAmount = list.getChildAt(1).findViewById(R.id.amount_statementList);
        // Credits get the suffix Cr in a green of rgb(27, 94, 32); debits get Dr in red, both
        // after the rupee sign.
        assertEquals("₹ 50000.00Cr", t(creditAmount));
        assertEquals(Color.rgb(27, 94, 32), creditAmount.getCurrentTextColor());
        assertEquals("₹ 20000.00Dr", t(debitAmount));
        assertEquals(Color.RED, debitAmount.getCurrentTextColor());

        TextView narration = credit.findViewById(R.id.narration_statementList);
        // Tapping a row toggles its narration between one line and unlimited lines. The full text
        // is there in both states; only the line limit changes.
        assertEquals(1, narration.getMaxLines());
        credit.performClick();
        assertEquals(Integer.MAX_VALUE, narration.getMaxLines());
        assertEquals(adapter.narrations.get(0), t(narration));
        credit.performClick();
        assertEquals(1, narration.getMaxLines());
    }

    @Test
    public void challanTapOpensTaxPaymentWithTheChallan() throws Exception {
        TaxPayChallanDtlResModel.Response challan = new Gson().fromJson(CHALLAN, TaxPayChallanDtlResModel.Response.class);
        // This adapter takes an array and its row is a bare TextView showing the challan name.
        TextView row = (TextView) list(new TaxPayChallanDtlAdapter(screen, new TaxPayChallanDtlResModel.Response[]{challan})).getChildAt(0);
        assertEquals("ITNS 280", t(row));

        row.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaxPaymentNew.class.getName(), started.getComponent().getClassName());
        // Parsing the expected text and printing it again gives the compact double-quoted form.
        // The extra is compared as a string, so its keys must come out in the same order.
        assertEquals(new JSONObject("{'MINOR_HEAD':[{'MINOR_DESC':'Advance Tax','MINOR_CD':'100'},{'MINOR_DESC':'Self Assessment','MINOR_CD':'300'}],"
                + "'MAJOR_HEAD':[{'MAJOR_DESC':'Income Tax','MAJOR_CD':'0021'}],'NATUREPAYMENT':[{'NATURE_DESC':'Contractors','NATURE_CD':'94C'}],"
                + "'CHALLAN_NM':'ITNS 280','CHALLAN_NO':'280'}").toString(), started.getStringExtra("Challan_details"));
    }

    @Test
    public void rowBranches() throws Exception {
        // advices only on CC01 rows; a recycled CC01 row bound to another account hides them
        OperativeAccountsAdapter adapter = accounts();
        RecyclerView rv = list(adapter);
        assertFalse(row(rv, 1).adviceIcon.isShown() || row(rv, 1).viewAdvices.isShown());
        assertTrue(row(rv, 2).adviceIcon.isShown() && row(rv, 2).viewAdvices.isShown());
        OperativeAccountViewHolder cc = row(rv, 2);
        // Binding the CC01 holder to position 1 stands in for recycling. The bind has to hide the
        // advice views for a non-CC01 account, not just show them for CC01.
        adapter.onBindViewHolder(cc, 1);
        assertFalse(cc.adviceIcon.isShown() || cc.viewAdvices.isShown());

        // a blank or missing verify status offers the check with the beneficiary's bank
        rv = transfers(transfer("IMPS0001", " "), transfer("IMPS0002", null), transfer("IMPS0003", "Credited"));
        assertEquals("Check Status with Benf.Bank", t(transfers(rv, 0).verifyBenfTrn));
        assertEquals("Check Status with Benf.Bank", t(transfers(rv, 1).verifyBenfTrn));
        assertEquals("Credited", t(transfers(rv, 2).verifyBenfTrn));
    }
}
