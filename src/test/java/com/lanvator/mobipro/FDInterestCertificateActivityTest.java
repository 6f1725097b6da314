/*
 * Drives the FD interest certificate screen against a BankServer. A financial year is chosen by
 * its text in the spinner and the certificate is requested, then the test waits for the reply. The
 * HTML loaded into the web view and the exported PDF are then checked. Further tests check the
 * year list and the picker limits, both computed from today's date. They also check the 90-day
 * rule and the number helpers used for the amounts and their words.
 */
package com.lanvator.mobipro;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.BankServer;
import utility.EnglishNumberToWords;
import utility.StringUtils;

/**
 * FD interest certificate: the financial years, the date pickers' limits, the server's certificate
 * on the page and in the PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class FDInterestCertificateActivityTest {
    BankServer bank;
    FDInterestCertificateActivity screen;

    @Before
    public void open() throws Exception {
        // Signs in first, so the screen built next finds the preferences.
        signIn();
        bank = start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FDInterestCertificateActivity.class);
        screen = Robolectric.buildActivity(FDInterestCertificateActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        bank.stop();
    }

    /** Chooses the financial year by its text, asks for the certificate and waits for the reply. */
    void getCertificate(String year) throws Exception {
        Adapter years = screen.dateRangeSpinner.getAdapter();
        for (int i = 0; i < years.getCount(); i++) {
            // Selects the item whose text matches; the assert after the loop fails early if the
            // year is not offered.
            if (years.getItem(i).equals(year)) screen.dateRangeSpinner.setSelection(i);
        }
        assertEquals(year, screen.dateRangeSpinner.getSelectedItem());
        screen.getTransactionsButton.performClick();
        // certificateResponse is set once the reply has been handled.
        await(() -> screen.certificateResponse != null);
    }

    ShadowWebView.LoadDataWithBaseURL page() {
        // Null until the screen has loaded HTML into the web view.
        return shadowOf(screen.webView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void showsTheYearsInterestAndTdsAndExportsThePdf() throws Exception {
        getCertificate("2025-2026");
        assertTrue(shown(screen.transactionLayout) && shown(screen.exportPdfButton));
        String html = page().data;
        // The interest figures 14000 and 37500 add to 51,500, their TDS 1400 and 3750 to 5,150,
        // and 7,00,000 plus 51,500 gives 7,51,500. The trailing "<" proves the words end there.
        for (String expected : new String[]{"Asha Rao", "12 Lake View Road", "PAN : ABCPR1234K", "01-Apr-2025 to 31-Mar-2026",
                "FD0001", "FD0002", "14000.00<br/>1400.00", "37500.00<br/>3750.00", "7,00,000.00", "51,500.00", "7,51,500.00", "5,150.00",
                "Paid interest (In Word) Fifty One Thousand Five Hundred<"}) {
            assertTrue(expected + " in\n" + html, html.contains(expected));
        }

        screen.findViewById(R.id.exportPdf_detailedStatement).performClick();
        String pdf = pdfText(exportedPdf(screen), CUSTOMER);
        for (String expected : new String[]{"CERTIFICATE", "Asha Rao", "12 Lake View Road", "PAN No: ABCPR1234K", "FD0001", "FD0002",
                "14000.00", "1400.00", "37500.00", "3750.00", "51,500.00", "5,150.00", "Fifty One Thousand Five Hundred",
                "# : Matured during the mentioned financial year", "User Name : Asha Rao", "Customer ID : C1001"}) {
            assertTrue(expected + " in\n" + pdf, pdf.contains(expected));
        }
    }

    @Test
    public void yearMustBeChosenAndAYearWithoutInterestHasNoCertificate() throws Exception {
        Calendar now = Calendar.getInstance();
        // The year in which the current financial year ends: in May of year Y it is Y+1, so item 1
        // reads Y-(Y+1) and item 5 reads (Y-4)-(Y-3). In February of Y it is Y.
        int end = now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) >= Calendar.APRIL ? 1 : 0);
        Adapter years = screen.dateRangeSpinner.getAdapter();
        assertEquals(6, years.getCount());
        assertEquals("Select Financial Year", years.getItem(0));
        assertEquals((end - 1) + "-" + end, years.getItem(1));
        assertEquals((end - 5) + "-" + (end - 4), years.getItem(5));

        screen.getTransactionsButton.performClick();
        await(() -> "Select Financial Year".equals(snackbar(screen)));
        // Without a year nothing is requested and no page is loaded.
        assertNull(page());

        // The server has no interest for this year, so the screen shows the message and hides the
        // export.
        getCertificate("2022-2023");
        assertEquals("FD interest certificate not found.", text(screen, R.id.message_detailedStatement));
        assertFalse(shown(screen.exportPdfButton));
        assertNull(page());
    }

    @Test
    public void datePickersNeedFromFirstAllowNinetyDaysAndStayInTheLastFiveYears() throws Exception {
        screen.toDateView.performClick();
        await(() -> "First select 'From Date'.".equals(snackbar(screen)));

        screen.fromDateView.performClick();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        int end = now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) >= Calendar.APRIL ? 1 : 0);
        // In May of Y the from picker runs from 1 April of Y-4, the start of the oldest listed
        // year, to 31 March of Y, the day before the current financial year begins.
        assertEquals(new GregorianCalendar(end - 5, Calendar.APRIL, 1).getTimeInMillis(), from.getDatePicker().getMinDate());
        assertEquals(new GregorianCalendar(end - 1, Calendar.MARCH, 31).getTimeInMillis(), from.getDatePicker().getMaxDate());
        pick(from, 2025, Calendar.APRIL, 1);
        assertEquals("01-Apr-2025", text(screen, R.id.fromDate_detailedStatement));

        screen.toDateView.performClick();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Each tap builds a new to-date dialog, with the same upper limit as the from-date picker.
        assertNotSame(from, to);
        assertEquals(from.getDatePicker().getMaxDate(), to.getDatePicker().getMaxDate());
        // After 1 April there are 29 days left in April, then 31 in May and 30 in June, so 30 June
        // is day 90 and accepted.
        pick(to, 2025, Calendar.JUNE, 30);
        assertEquals("30-Jun-2025", text(screen, R.id.toDate_detailedStatement));
        screen.toDateView.performClick();
        pick((DatePickerDialog) ShadowDialog.getLatestDialog(), 2025, Calendar.JULY, 1);
        await(() -> "Only up to 90 days transactions can be requested after from date.".equals(snackbar(screen)));
        // Unlike the bill-pay history screen, a refused to date here keeps the earlier choice.
        assertEquals("30-Jun-2025", text(screen, R.id.toDate_detailedStatement));
    }

    static void pick(DatePickerDialog dialog, int year, int month, int day) {
        // Takes the month as a Calendar constant, counted from 0, unlike the 1-based pick in the
        // bill-pay history test.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void amountsInWordsAndFigures() {
        assertEquals("Zero", EnglishNumberToWords.convert(0));
        assertEquals("Fifteen", EnglishNumberToWords.convert(15));
        assertEquals("One Hundred Five", EnglishNumberToWords.convert(105));
        assertEquals("Fifty One Thousand Five Hundred", EnglishNumberToWords.convert(51500));
        // Words follow Indian grouping in lakh and crore. formatAmount always gives two decimals,
        // groups the last three digits and then pairs, and keeps the sign in front.
        assertEquals("One Lakh Twenty", EnglishNumberToWords.convert(100020));
        assertEquals("One Crore Twenty Three Lakh Forty Five Thousand Six Hundred Seventy Eight", EnglishNumberToWords.convert(12345678));
        assertEquals("12,34,567.50", StringUtils.formatAmount("1234567.5"));
        assertEquals("999.00", StringUtils.formatAmount("999"));
        assertEquals("-1,000.00", StringUtils.formatAmount("-1000"));
    }
}
