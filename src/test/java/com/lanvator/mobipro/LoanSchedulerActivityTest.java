/*
 * Checks the loan schedule screen against the stub server. After the account spinner fills,
 * selecting the loan account shows its summary, and the show-more toggle reveals a RecyclerView
 * whose rows must match the stub's amortisation field by field. Export writes a PDF that opens
 * only with the customer ID and holds the same figures. The second test seeds the cached account
 * list to reach the not-found and prompt branches, then feeds onParsedResponse directly to reach
 * the empty-schedule export.
 */
package com.lanvator.mobipro;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.itextpdf.text.exceptions.BadPasswordException;

import ItemDecorators.OperativeAccountItemDecoration;
import Parser.LoanSchedulerParser;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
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
 * The loan schedule screen, its rows from the stub's amortisation, and its PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanSchedulerActivityTest {
    static final String LOAN = "001300011111";
    /**
     * FIELDS and CELLS are parallel arrays: the c-th JSON field of a schedule entry is shown in
     * the c-th row view, so endAmount goes in ls_end_amt. Both must keep the same order and
     * length.
     */
    static final String[] FIELDS = {"installmentDate", "beginAmount", "installmentAmount", "principalDemand", "interestDemand", "endAmount"};
    static final int[] CELLS = {R.id.ls_inst_dt, R.id.ls_begin_amt, R.id.ls_inst_rs, R.id.ls_prins_dmnd, R.id.ls_int_dmnd, R.id.ls_end_amt};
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

    LoanSchedulerActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanSchedulerActivity.class);
        LoanSchedulerActivity screen = Robolectric.buildActivity(LoanSchedulerActivity.class, intent).setup().get();
        // The adapter is set only once the account reply arrives, so tests select an account only
        // after this returns.
        await(() -> screen.accountSpinner.getAdapter() != null);
        return screen;
    }

    @Test
    public void loanScheduleIsTheServersAmortisationAndExportsToPdf() throws Exception {
        LoanSchedulerActivity screen = open();
        Spinner spinner = screen.findViewById(R.id.accountList_chequeBookIssues);
        // Two entries: the prompt at 0 and LOAN at 1.
        assertEquals(2, spinner.getCount());
        assertEquals(LOAN, spinner.getItemAtPosition(1));

        spinner.setSelection(1);
        await(() -> shown(screen.findViewById(R.id.view_loansch)));
        assertEquals(LOAN, text(screen, R.id.sch_acno));
        assertEquals("Asha Rao", text(screen, R.id.sch_acname));
        assertEquals("500000.00", text(screen, R.id.sch_disb_amount));
        assertEquals("12", text(screen, R.id.sch_no_inst));

        // Show more reveals the list and flips its label to Less Details.
        screen.findViewById(R.id.showMore_viewsch).performClick();
        RecyclerView rows = screen.findViewById(R.id.loansch_list);
        assertTrue(shown(rows));
        assertEquals("Less Details", text(screen, R.id.loansch_morelesstxt));
        // An explicit measure and layout at 1080 by 8000 pixels makes the RecyclerView bind its
        // rows. The height leaves room for all 12, which the child-count check relies on.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        assertTrue(rows.getItemDecorationAt(0) instanceof OperativeAccountItemDecoration);
        JsonArray schedule = server.loanSchedule(LOAN);
        assertEquals(12, schedule.size());
        assertEquals(schedule.size(), rows.getChildCount());
        for (int k = 0; k < schedule.size(); k++) {
            // Rows are found by adapter position, so row k must show schedule entry k.
            View row = rows.findViewHolderForAdapterPosition(k).itemView;
            JsonObject expected = schedule.get(k).getAsJsonObject();
            for (int c = 0; c < CELLS.length; c++) {
                assertEquals(expected.get(FIELDS[c]).getAsString(), ((TextView) row.findViewById(CELLS[c])).getText().toString());
            }
        }

        screen.findViewById(R.id.exportPdf_loanscheduler).performClick();
        Uri uri = exportedPdf(screen);
        // A wrong customer ID fails to open the file and CUSTOMER opens it, so the password is the
        // signed-in customer's ID.
        assertThrows(BadPasswordException.class, () -> pdfText(uri, "C2002"));
        String pdf = pdfText(uri, CUSTOMER);
        // The PDF header holds the account, the branch and the mobile number as well as the rows.
        assertTrue(pdf, pdf.contains(LOAN) && pdf.contains("Pune Main") && pdf.contains("9876543210"));
        for (int k = 0; k < schedule.size(); k++) {
            for (String field : FIELDS) {
                assertTrue(k + " " + field, pdf.contains(schedule.get(k).getAsJsonObject().get(field).getAsString()));
            }
        }
    }

    @Test
    public void noScheduleThePromptAndNoRowsShowTheirMessages() throws Exception {
        // a cached list (as another screen leaves it) holding an account without a loan
        Context context = RuntimeEnvironment.getApplication();
        // The cache puts SAVINGS at position 1. It has no schedule, so selecting it gives the
        // not-found message.
        MySharedPreferences.saveAccountNumbers(context, new ArrayList<>(Arrays.asList(SAVINGS, LOAN)));
        LoanSchedulerActivity screen = open();
        Spinner spinner = screen.findViewById(R.id.accountList_chequeBookIssues);
        TextView error = screen.findViewById(R.id.errorText_chequeBookIssues);

        spinner.setSelection(1);
        await(() -> "Loan Scheduler account's detail not found.".equals(error.getText().toString()));
        assertTrue(shown(error));
        // On that error, both the details view and the export button stay hidden.
        assertFalse(shown(screen.findViewById(R.id.view_loansch)));
        assertFalse(shown(screen.findViewById(R.id.exportPdf_loanscheduler)));

        // Going back to the prompt replaces the message with Account not selected.
        spinner.setSelection(0);
        await(() -> "Account not selected".equals(error.getText().toString()));

        // a schedule reply without rows: nothing to export
        screen.onParsedResponse(new JSONObject("{\"output\":[{\"status\":0,\"responses\":[{\"accountNumber\":\"" + LOAN + "\",\"details\":[]}]}]}"),
                new LoanSchedulerParser());
        // The reply fed in has status 0 but an empty details array, so export answers with a
        // snackbar instead of writing a PDF.
        screen.findViewById(R.id.exportPdf_loanscheduler).performClick();
        await(() -> "No data to export".equals(snackbar(screen)));
    }
}
