/*
 * Shows a fixed-deposit interest certificate for a chosen financial year and exports it as a
 * password-protected PDF. onCreate fills the year spinner and wires the click listeners. The fetch
 * button in onClick sends an FDIntCertificateRequest covering 1 April to 31 March of the chosen
 * year, and onResponse keeps the first parsed model in certificateResponse and renders it as HTML
 * in the WebView. exportToPdf then runs WritePdfTask, which lays out the same fields with iText on
 * a background thread, saves the file through MediaStore or the app's external files folder, and
 * offers it to a PDF viewer. The from/to date pickers keep their own fields, which the fetch
 * request does not read, and onResponse clears those fields after each reply.
 */
package com.lanvator.mobipro;

import Model.BaseModel;
import Model.FDIntCertificateReqModel;
import Model.FDIntCertificateResModel;

import Parser.BaseParser;
import Parser.FDIntCertificateParser;

import Request.FDIntCertificateRequest;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import utility.EnglishNumberToWords;
import utility.HtmlPdfViewer;
import utility.MyEnum;
import utility.MySharedPreferences;
import utility.ShowProgressbar;
import utility.StringUtils;

/**
 * Acts as its own click listener for the two date views and the fetch button. onResponse and
 * onRequestFailed override BaseActivity hooks, which receive the outcome of requests whose
 * listener is this activity.
 */
public class FDInterestCertificateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The result area and the export button stay hidden until a certificate with status 0 arrives.
     * onResponse toggles both together, and a later non-zero status hides them again.
     */
    public View transactionLayout, exportPdfButton, getTransactionsButton;
    public WebView webView;
    /**
     * messageView holds the not-found text on failure and is hidden on success. fromDateView and
     * toDateView show the picked dates in dd-MMM-yyyy form.
     */
    public TextView fromDateView, toDateView, messageView;
    /**
     * toDateText is written from three places: the to-date picker, the fetch button, which stores
     * the period end such as 31-Mar-B, and WritePdfTask, which copies its own captured text back
     * into it on the background thread.
     */
    public String fromDateText, toDateText;
    /**
     * Picked dates, each at midnight local time. fromDate gates the to-date picker and anchors its
     * 90-day limit. Choosing a new from date clears toDate, and onResponse clears both after every
     * certificate reply.
     */
    public Date fromDate, toDate;
    /**
     * Both dialogs are rebuilt on each tap, so each time the latest picked date, or today, becomes
     * the initial selection.
     */
    public DatePickerDialog fromDatePicker, toDatePicker;
    public Spinner dateRangeSpinner;
    /**
     * Raw list of year labels backing the spinner. Index 0 is the placeholder prompt, and the rest
     * are "A-B" strings that the fetch button splits on the hyphen.
     */
    public ArrayList financialYears;
    /**
     * Last parsed reply from FDIntCertificateParser, kept even when its status is non-zero.
     * exportToPdf only checks it for null, and writePdf reads it from the background thread.
     */
    public FDIntCertificateResModel certificateResponse;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_fd_interest_certificate);

        // Every findViewById below depends on setContentView having run first. Otherwise each
        // returns null and the setOnClickListener calls at the end throw.
        transactionLayout = findViewById(R.id.transactionLayout_detailedStatement);
        exportPdfButton = findViewById(R.id.exportPdf_detailedStatement);
        webView = findViewById(R.id.fd_int_webview);
        fromDateView = findViewById(R.id.fromDate_detailedStatement);
        toDateView = findViewById(R.id.toDate_detailedStatement);
        getTransactionsButton = findViewById(R.id.getTransactions_detailedStatement);
        messageView = findViewById(R.id.message_detailedStatement);
        dateRangeSpinner = findViewById(R.id.date_range_spinenr);
        financialYears = new ArrayList();

        // Get financial years
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // Calendar.MONTH is zero-based, hence the +1 above. Months 4 to 12 (April onward) belong
        // to the financial year that ends in the next calendar year, so the end year is moved one
        // ahead.
        if (currentMonth >= 4) {
            currentYear += 1;
        }
        // Builds five labels, newest first, each in the form (end-1)-(end). Example: in June of
        // year Y the end year becomes Y+1, so the list runs (Y)-(Y+1), (Y-1)-(Y), down to
        // (Y-4)-(Y-3). In February of year Y it starts at (Y-1)-(Y) instead.
        for (int financialYear = currentYear; financialYear >= currentYear-4; financialYear--) {
            financialYears.add(Integer.toString(financialYear - 1) + "-" + Integer.toString(financialYear));
        }
        // Inserting the prompt at index 0 shifts every year label up by one. The fetch button
        // relies on position 0 meaning that no year is chosen.
        financialYears.add(0, "Select Financial Year");

        // set adapter
        ArrayAdapter financialYearAdapter = new ArrayAdapter(FDInterestCertificateActivity.this, android.R.layout.simple_list_item_1, financialYears);
        dateRangeSpinner.setAdapter(financialYearAdapter);
        // All three views route to onClick, which tells them apart by comparing view references.
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        getTransactionsButton.setOnClickListener(this);
    }

    @Override
    public final void onResponse(final JSONObject response, final BaseParser parser)
    {
        // Replies from other parsers fall through untouched, so only this parser's results update
        // the certificate view or clear the picked dates.
        if (parser instanceof FDIntCertificateParser) {
            // Only the first entry of list is used, and the list must hold at least one.
            // certificateResponse is kept even when the status check below reports failure.
            certificateResponse = (FDIntCertificateResModel) parser.parse(response).list.get(0);

            // Status 0 is the only value treated as success here. Any other value shows the
            // not-found text and hides the result area and the export button.
            if (certificateResponse.getStatus() != 0) {
                transactionLayout.setVisibility(View.INVISIBLE);
                exportPdfButton.setVisibility(View.INVISIBLE);
                messageView.setText("FD interest certificate not found.");
            } else {
                // A fixed desktop-browser user-agent string replaces the WebView default before
                // the page is loaded.
                String userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                        "Chrome/37.0.2049.0 Safari/537.36";
                webView.getSettings().setUserAgentString(userAgent);

                // The page is built from three concatenated strings. The header holds the styles,
                // logo, address block, certificate text and the two header rows of a nine-column
                // table. Then comes one row per deposit, then a footer with totals, amount in
                // words and indicator notes. Every server value goes through htmlText, so markup
                // characters in it are shown as text rather than parsed.
                FDIntCertificateResModel resModel = certificateResponse;
                String HtmlHeader = " <style>\n" +
                        " .table{\n" +
                        " margin-bottom: 0;\n" +
                        " }\n" +
                        " .responsive-table {\n" +
                        " width: 100%;\n" +
                        " margin-bottom: 1.5em;\n" +
                        " font-size: 15px;\n" +
                        " }\n" +
                        " /* .mytable{\n" +
                        " width: 100%;\n" +
                        " }\n" +
                        " .mytable thead tr th{\n" +
                        " padding: 2px 2px;\n" +
                        " font-size: 14px;\n" +
                        " border: 0px #000 solid;\n" +
                        " }\n" +
                        " .mytable thead tr td{\n" +
                        " padding: 0px 0px;\n" +
                        " font-size: 11px;\n" +
                        " border: 0px #000 solid;\n" +
                        " vertical-align: top;\n" +
                        " }\n" +
                        " .mytable tbody tr td{\n" +
                        " padding: 0px 0px;\n" +
                        " font-size: 11px;\n" +
                        " border: 0px #000 solid;\n" +
                        " vertical-align: top;\n" +
                        " }\n" +
                        " .mytable-stat tbody tr td{\n" +
                        " padding: 0px 0px;font-size: 13px;border: 0px #000 solid;vertical-align: top;\n" +
                        " }*/\n" +
                        " .table.mytable thead tr td{\n" +
                        " padding: 0px 2px;\n" +
                        " color: #000;\n" +
                        " font-size: 10px;\n" +
                        " border: 1px #000 solid;\n" +
                        " }\n" +
                        " .table.mytable tbody tr td{\n" +
                        " padding: 0px 5px;\n" +
                        " border: 0px #000 solid;\n" +
                        " }\n" +
                        " .table.mytable tbody tr.border td{\n" +
                        " padding: 0px 5px;\n" +
                        " border: 1px #000 solid;\n" +
                        " }\n" +
                        " .table.mytable tbody tr.bgcolor td{\n" +
                        " background: #CFCFCF;\n" +
                        " font-weight: 700;\n" +
                        " font-size: 12px;\n" +
                        " }\n" +
                        " .pro_scroll{\n" +
                        " padding: 10px;overflow-x: auto;max-height: 350px;\n" +
                        " }\n" +
                        " </style>\n" +
                        " <table cellspacing=\"0\" cellpadding=\"0\" class=\"table table-bordered\" style=\"border: 2px #000 double;width:100%;double;height:100%;\">\n" +
                        " <tbody>\n" +
                        " <tr>\n" +
                        " <td>\n" +
                        " <table  cellspacing=\"0\" cellpadding=\"0\" class=\"table mytable\" style=\"width: 100%;\">\n" +
                        " <tbody>\n" +
                        " <tr style=\" border-bottom: 1px #000 solid;\">\n" +
                        " <td style=\"font-size: 10px;text-align: center;\" colspan=\"9\">\n" +
                        " <img src=\"file:///android_asset/html/img/pdf_logo.png\"  width=\"100%\" />\n" +
                        " </td>\n" +
                        " <td colspan=\"9\"><strong><br/></strong></td>\n" +
                        " </tr> \n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\"><strong><b>To,</b></strong></td>\n" +
                        " <!--<td colspan=\"5\" style=\"font-size: 10px;vertical-align: bottom;\">Ref No. : 2016 - 2017 / 1 </td>-->\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td colspan=\"4\" style=\"font-size: 10px;text-align: left;\"><small>\n" +
                        " <br/>" + htmlText(resModel.getResponse().getUserName()) + " ,<br/>" + htmlText(resModel.getResponse().getAddressLine1()) + ",<br/>" + htmlText(resModel.getResponse().getAddressLine2()) + ",<br/>" + htmlText(resModel.getResponse().getAddressLine3()) +
                        ",<br/>" + htmlText(resModel.getResponse().getAddressLine4()) + "-" + htmlText(resModel.getResponse().getAddressLine5()) + ",<br/>" + htmlText(resModel.getResponse().getAddressLine6()) + ", " + htmlText(resModel.getResponse().getAddressLine7()) + "\n" +
                        " \n </small></td>\n" +
                        " <td colspan=\"5\" style=\"font-size: 10px;vertical-align: bottom;\">PAN : " + htmlText(resModel.getResponse().getPan()) + "</td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 14px;font-weight: 700;\" colspan=\"9\"><strong>CERTIFICATE<br/></strong></td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td colspan=\"9\" style=\"text-align: left;font-size: 12px;\"><small>\n" +
                        " " + htmlText(resModel.getResponse().getCertificateText()) + "\n" +
                        " <!--This is a certify that interest as per details given below is paid/accrued to the above mentionad depositer on his/her team deposit account for period 01/04/2016 to 31/02/2017-->\n" +
                        " </small></td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td colspan=\"9\"><strong><br/></strong></td>\n" +
                        " </tr> \n" +
                        " <tr class=\"border bgcolor\">\n" +
                        " <td style=\"font-size: 10px;text-align: right;width: 10px;\"><small>Sr.</small></td>\n" +
                        " <td style=\"font-size: 10px;width: 70px;\"><small>Interest</small></td>\n" +
                        " <td style=\"font-size: 10px;width: 20px;border-bottom: 0px #000 solid;\" colspan=\"3\"><small>Deposit</small></td>\n" +
                        " <td style=\"font-size: 10px;border-bottom: 0px #000 solid;\" colspan=\"2\"><small>Interest</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;width: 130px;\"><small>Principal Amount</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;width: 130px;\"><small>Interest Paid</small></td>\n" +
                        " </tr>\n" +
                        " <tr class=\"border bgcolor\">\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small></small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: center;\"><small>Paid Date</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\"><small>A/c No.</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>FD No.</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>Rate</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: center;width: 60px;\" ><small>From Date</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: center;width: 60px;\"><small>To Date</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>TDS Rate</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>TDS Deducted</small></td>\n" +
                        " </tr>\n";
                // Only the header is stored in the static HtmlPdfViewer.html, which any other code
                // reading that field shares. The rows and footer are appended only in the string
                // passed to the WebView below.
                HtmlPdfViewer.html = HtmlHeader;

                String Html_stat = "";
                // An empty detail array yields no rows, leaving just the header rows and totals. A
                // null array would throw a NullPointerException in the for-each.
                FDIntCertificateResModel.Response.FdIntDetails[] FdIntDetails = resModel.getResponse()
                        .getFdIntDetails();
                String TotalPriAmount = resModel.getResponse().getTotalPrincipalAmount();
                String TotalTDSAmount = resModel.getResponse().getTotalTdsAmount();
                String TotalInterestAmount = resModel.getResponse().getTotalInterestAmount();
                String TotalAmount = resModel.getResponse().getTotalAmount();
                // Serial numbers start at 1 and follow the order of the detail array in the
                // response.
                int srno = 1;
                for (FDIntCertificateResModel.Response.FdIntDetails transactionStat : FdIntDetails) {
                    // Each row has nine cells matching the second header row. The eighth and ninth
                    // cells stack principal over TDS rate and interest paid over TDS deducted,
                    // split by a line break, which is how nine columns carry eleven values.
                    Html_stat += " <tr class=\"border\">" +
                            " <td style=\"font-size: 10px;text-align: right;\"><small>" + srno + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align: center;\"><small>" + htmlText(transactionStat.getPaidDate()) + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align: left;\"><small>" + htmlText(transactionStat.getAccountNo()) + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align:right;\"><small>" + htmlText(transactionStat.getFdNo()) + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align:right;\"><small>" + htmlText(transactionStat.getRate()) + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align: center;\"><small>" + htmlText(transactionStat.getFromDate()) + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align: center;\"><small>" + htmlText(transactionStat.getToDate()) + "</td>" +
                            " <td style=\"font-size: 10px;text-align:right;\"><small>" + htmlText(transactionStat.getPrincipalAmount()) + "<br/>" + htmlText(transactionStat.getTdsRate()) + "</small></td>" +
                            " <td style=\"font-size: 10px;text-align:right;\"><small>" + htmlText(transactionStat.getInterestPaid()) + "<br/>" + htmlText(transactionStat.getTdsDeducted()) + "</small></td>" +
                            " </tr>";
                    srno++;
                }

                // The footer closes both tables opened in the header. Totals pass through
                // StringUtils.formatAmount before escaping. The amount in words truncates total
                // interest to a whole number: "1500.75" parses to 1500.75, and the long cast gives
                // 1500. A null total becomes the text "null" through String.valueOf, which
                // Double.parseDouble rejects with NumberFormatException, as it does any
                // non-numeric text. The trailing script defines a crore/lakh word converter aimed
                // at the element with id in_word.
                String HtmlFooter = " <tr>\n" +
                        " <td style=\"font-size: 10px;\" colspan=\"9\"><small><br/></small></td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\" colspan=\"7\"><small>" + htmlText(resModel.getResponse().getTotalLabel()) + "</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>" + htmlText(StringUtils.formatAmount(String.valueOf(TotalPriAmount))) + "</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>" + htmlText(StringUtils.formatAmount(String.valueOf(TotalInterestAmount))) + "</small></td>\n" +
                        " </tr> \n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\" colspan=\"7\"><small>" + htmlText(resModel.getResponse().getGrandTotalLabel()) + "</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>" + htmlText(StringUtils.formatAmount(String.valueOf(TotalAmount))) + "</small></td>\n" +
                        " <td style=\"font-size: 10px;text-align: right;\"><small>" + htmlText(StringUtils.formatAmount(String.valueOf(TotalTDSAmount))) + "</small></td>\n" +
                        " </tr> \n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\"><small id=\"in_word\">Paid interest (In Word) " + EnglishNumberToWords.convert((long) Double.parseDouble(String.valueOf(TotalInterestAmount))) + "</small></td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\">\n" +
                        " <small><br/></small>\n" +
                        " </td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\">\n" +
                        " <small>\n" +
                        " * Indicator Description<br/>" + htmlText(resModel.getResponse().getIndicatorDescription1()) + "<br/>" +
                        htmlText(resModel.getResponse().getIndicatorDescription2()) + "<br/>" +
                        htmlText(resModel.getResponse().getIndicatorDescription3()) + "<br/>" +
                        htmlText(resModel.getResponse().getIndicatorDescription4()) + "\n" +
                        " <!-- * Indicator Description\n" +
                        " <br/>P : Paid Daring Mention Financial Year\n" +
                        " <br/>PA : Premature Payment During Mention Financial Year\n" +
                        " <br/>$ : Deposited During Mention Financial Year\n" +
                        " <br/># : Mature During Mention Financial Year-->\n" +
                        " </small>\n" +
                        " </td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\">\n" +
                        " <small><br/></small>\n" +
                        " </td>\n" +
                        " </tr>\n" +
                        " <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\">\n" +
                        " <small>User Name : " + htmlText(resModel.getResponse().getUserName()) + " </small>\n" +
                        " </td>\n" +
                        " </tr>\n" +
                        " <!-- <tr>\n" +
                        " <td style=\"font-size: 10px;text-align: left;\" colspan=\"9\">\n" +
                        " <small>Customer ID : }</small>\n" +
                        " </td>\n" +
                        " </tr>-->\n" +
                        " </tbody>\n" +
                        " </table>\n" +
                        " </td>\n" +
                        " </tr>\n" +
                        " </tbody>\n" +
                        " </table>\n" +
                        " <script>\n" +
                        " \n" +
                        " \n" +
                        " function convertNumberToWords(amount) {\n" +
                        " \n" +
                        " //onkeyup=\"word.innerHTML=convertNumberToWords(this.value)\"\n" +
                        " var words = new Array();\n" +
                        " words[0] = '0';\n" +
                        " words[1] = 'One';\n" +
                        " words[2] = 'Two';\n" +
                        " words[3] = 'Three';\n" +
                        " words[4] = 'Four';\n" +
                        " words[5] = 'Five';\n" +
                        " words[6] = 'Six';\n" +
                        " words[7] = 'Seven';\n" +
                        " words[8] = 'Eight';\n" +
                        " words[9] = 'Nine';\n" +
                        " words[10] = 'Ten';\n" +
                        " words[11] = 'Eleven';\n" +
                        " words[12] = 'Twelve';\n" +
                        " words[13] = 'Thirteen';\n" +
                        " words[14] = 'Fourteen';\n" +
                        " words[15] = 'Fifteen';\n" +
                        " words[16] = 'Sixteen';\n" +
                        " words[17] = 'Seventeen';\n" +
                        " words[18] = 'Eighteen';\n" +
                        " words[19] = 'Nineteen';\n" +
                        " words[20] = 'Twenty';\n" +
                        " words[30] = 'Thirty';\n" +
                        " words[40] = 'Forty';\n" +
                        " words[50] = 'Fifty';\n" +
                        " words[60] = 'Sixty';\n" +
                        " words[70] = 'Seventy';\n" +
                        " words[80] = 'Eighty';\n" +
                        " words[90] = 'Ninety';\n" +
                        " amount = amount.toString();\n" +
                        " var atemp = amount.split(\".\");\n" +
                        " var number = atemp[0].split(\",\").join(\"\");\n" +
                        " var n_length = number.length;\n" +
                        " var words_string = \"\";\n" +
                        " if (n_length <= 9) {\n" +
                        " var n_array = new Array(0, 0, 0, 0, 0, 0, 0, 0, 0);\n" +
                        " var received_n_array = new Array();\n" +
                        " for (var i = 0; i < n_length; i++) {\n" +
                        " received_n_array[i] = number.substr(i, 1);\n" +
                        " }\n" +
                        " for (var i = 9 - n_length, j = 0; i < 9; i++, j++) {\n" +
                        " n_array[i] = received_n_array[j];\n" +
                        " }\n" +
                        " for (var i = 0, j = 1; i < 9; i++, j++) {\n" +
                        " if (i == 0 || i == 2 || i == 4 || i == 7) {\n" +
                        " if (n_array[i] == 1) {\n" +
                        " n_array[j] = 10 + parseInt(n_array[j]);\n" +
                        " n_array[i] = 0;\n" +
                        " }\n" +
                        " }\n" +
                        " }\n" +
                        " value = \"\";\n" +
                        " for (var i = 0; i < 9; i++) {\n" +
                        " if (i == 0 || i == 2 || i == 4 || i == 7) {\n" +
                        " value = n_array[i] * 10;\n" +
                        " } else {\n" +
                        " value = n_array[i];\n" +
                        " }\n" +
                        " if (value != 0) {\n" +
                        " words_string += words[value] + \" \";\n" +
                        " }\n" +
                        " if ((i == 1 && value != 0) || (i == 0 && value != 0 && n_array[i + 1] == 0)) {\n" +
                        " words_string += \"Crores \";\n" +
                        " }\n" +
                        " if ((i == 3 && value != 0) || (i == 2 && value != 0 && n_array[i + 1] == 0)) {\n" +
                        " words_string += \"Lakhs \";\n" +
                        " }\n" +
                        " if ((i == 5 && value != 0) || (i == 4 && value != 0 && n_array[i + 1] == 0)) {\n" +
                        " words_string += \"Thousand \";\n" +
                        " }\n" +
                        " if (i == 6 && value != 0 && (n_array[i + 1] != 0 && n_array[i + 2] != 0)) {\n" +
                        " words_string += \"Hundred and \";\n" +
                        " } else if (i == 6 && value != 0) {\n" +
                        " words_string += \"Hundred \";\n" +
                        " }\n" +
                        " }\n" +
                        " words_string = words_string.split(\" \").join(\" \");\n" +
                        " }\n" +
                        " //return words_string + \"Rs Only\";\n" +
                        " //Paid interest (In Word) One Thousand Rs Only\n" +
                        " words_string = \"Paid interest (In Word) \" + words_string + \" Rs Only\";\n" +
                        " $('#in_word').html(words_string);\n" +
                        " }\n" +
                        " \n" +
                        " window.onload = convertNumberToWords('25,000.00');\n" +
                        " </script> \n ";

                webView.loadDataWithBaseURL("file:///android_asset/", HtmlPdfViewer.html + Html_stat + HtmlFooter, "text/html; charset=utf-8", "UTF-8", null);

                // Success shows the result area and export button and hides any earlier not-found
                // message.
                messageView.setVisibility(View.INVISIBLE);
                transactionLayout.setVisibility(View.VISIBLE);
                exportPdfButton.setVisibility(View.VISIBLE);

            }
            // Both picked dates are cleared after every reply from this parser, success or not, so
            // the next to-date tap asks for a from date again.
            fromDate = null;
            toDate = null;
        }
    }

    @Override
    public void onClick(final View view) {
        // Only the two date branches assign a dialog. The fetch branch leaves this null, so
        // nothing is shown at the end for it.
        DatePickerDialog datePicker = null;

        if (view == fromDateView) {
            // The picker opens on today unless a from date was already picked, in which case it
            // reopens on that date.
            Calendar calendar = Calendar.getInstance();
            if (fromDate != null) {
                calendar.setTime(fromDate);
            }
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based like GregorianCalendar's, so the values
                    // pass straight through, and the result is midnight local time on that day.
                    Calendar pickedDate = new GregorianCalendar(year, month, dayOfMonth);
                    fromDate = pickedDate.getTime();
                    // Formatted with the default locale, so the month abbreviation follows the
                    // device language.
                    fromDateText = new SimpleDateFormat("dd-MMM-yyyy").format(fromDate);
                    fromDateView.setText(fromDateText);
                }
            };

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            fromDatePicker = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);

            // Opening the from-date picker clears the to date even if the dialog is then closed
            // without a choice, because the to date's 90-day limit is measured from the from date.
            toDate = null;
            toDateText = "";
            toDateView.setText("");

            int maxYear = Calendar.getInstance().get(Calendar.YEAR);
            int maxMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            // Limit the picker to the last five financial years (April to March)
            int minYear;
            // In a month from April onward in year Y, the post-increment gives minYear = Y and
            // maxYear = Y+1. Before April, minYear is Y-1 and maxYear stays Y.
            if (maxMonth >= 4) {
                minYear = maxYear++;
            }
            else {
                minYear = maxYear - 1;
            }

            // The lower bound is 1 April four years before minYear; with minYear = Y it is 1 April
            // of Y-4.
            Calendar minDate = new GregorianCalendar(minYear - 4, Calendar.APRIL, 1);
            fromDatePicker.getDatePicker().setMinDate(minDate.getTimeInMillis());

            // The default lenient calendar resolves day 0 of April to the last day of March, so
            // the upper bound is 31 March of maxYear-1. From April of Y that is 31 March of Y, the
            // end of the last completed financial year; before April it is 31 March of Y-1. With
            // the lower bound, this spans four complete financial years.
            Calendar maxDate = new GregorianCalendar(maxYear - 1, Calendar.APRIL, 0);
            fromDatePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

            // The dialog closes only through its own buttons. The title feature is requested
            // before show, which is when a dialog still accepts window features.
            fromDatePicker.setCanceledOnTouchOutside(false);
            fromDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePicker = fromDatePicker;
        }
        else if (view == toDateView) {
            // A to date needs a from date, because its upper limit is measured from it. The
            // message is anchored on the from-date view.
            if (fromDate == null) {
                showMessage(fromDateView, "First select 'From Date'.");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            if (toDate != null) {
                calendar.setTime(toDate);
            }
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar newDate = new GregorianCalendar(year, month, dayOfMonth);
                    // latestToDate is fromDate plus 90 calendar days. A pick on day D+90 is
                    // accepted, while D+91 compares greater, returns 1 and shows the message,
                    // leaving toDate and its text unchanged.
                    Calendar latestToDate = Calendar.getInstance();
                    latestToDate.setTime(fromDate);
                    latestToDate.add(Calendar.DAY_OF_MONTH, 90);
                    if (newDate.compareTo(latestToDate) == 1) {
                        showMessage(fromDateView, "Only up to 90 days transactions can be requested after from date.");
                    } else {
                        toDate = newDate.getTime();
                        toDateText = new SimpleDateFormat("dd-MMM-yyyy").format(toDate);
                        toDateView.setText(toDateText);
                    }

                }
            };
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            toDatePicker = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);

            if (fromDate != null) {
                // The to-date picker gets the same four-financial-year window, computed the same
                // way, so both dialogs share identical bounds.
                int maxYear = Calendar.getInstance().get(Calendar.YEAR);
                int maxMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

                int minYear;
                if (maxMonth >= 4) {
                    minYear = maxYear++;
                } else {
                    minYear = maxYear - 1;
                }

                Calendar minDate = new GregorianCalendar(minYear - 4, Calendar.APRIL, 1);
                toDatePicker.getDatePicker().setMinDate(minDate.getTimeInMillis());

                Calendar maxDate = new GregorianCalendar(maxYear - 1, Calendar.APRIL, 0);
                toDatePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            }
            toDatePicker.setCanceledOnTouchOutside(false);
            toDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePicker = toDatePicker;
        }
        else if (view == getTransactionsButton) {
            // Position 0 is the prompt entry, so nothing is sent until a real year is chosen.
            if(dateRangeSpinner.getSelectedItemPosition() == 0)
            {
                showMessage(dateRangeSpinner, "Select Financial Year");
                return;
            }
            // A label such as "A-B" splits on the hyphen into start and end years, giving the
            // period 1-Apr-A to 31-Mar-B in the day-month-year text the request model takes.
            String selectedRange = dateRangeSpinner.getSelectedItem().toString();
            String periodStart = "1-Apr-" + selectedRange.split("-")[0];
            String periodEnd = "31-Mar-" + selectedRange.split("-")[1];

            // The period end is kept in toDateText. The picked from/to dates are not part of this
            // request.
            toDateText = periodEnd;
            MyEnum.displayProgress progress = MyEnum.displayProgress.Show;
            // Setting listener to this activity routes the reply to onResponse or onRequestFailed.
            // The progress and masking values are passed through as set.
            FDIntCertificateRequest request = new FDIntCertificateRequest();
            request.listener = this;
            request.progress = progress;
            request.masking = MyEnum.isMasking.mask;
            try {
                // User, device and customer ids are read from MySharedPreferences at send time.
                // The catch covers the cipher exceptions that send declares and leaves the screen
                // unchanged when one occurs.
                request.send(this, new FDIntCertificateReqModel(MySharedPreferences.getUserId(this), MySharedPreferences.getDeviceId(this), MySharedPreferences.getCustomerId(this), periodStart, periodEnd));
            } catch (IllegalBlockSizeException| InvalidKeyException| NoSuchAlgorithmException| BadPaddingException| NoSuchPaddingException ex) {
            }
        }
        if (datePicker != null) {
            datePicker.show();
        }
    }

    /**
     * Points used to place the PDF logo. 842 is the height of an A4 page in points, matching the
     * PageSize.A4 used by writePdf.
     */
    public final int margin = 20;
    public final int pageHeight = 842;

    /**
     * Takes a View so it can serve as a click handler, and it just runs the normal back
     * navigation.
     */
    public void goBack(final View view) {
        onBackPressed();
    }

    /**
     * String.valueOf turns null into the text "null", which then appears literally.
     * TextUtils.htmlEncode escapes characters such as <, >, & and quotes, so server text is shown
     * rather than parsed as markup.
     */
    private static String htmlText(final Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public void exportToPdf(final View view) {
        // Nothing is exported until a reply has been parsed. A reply with non-zero status still
        // passes this check, though its export button stays hidden.
        if (certificateResponse == null) {
            return;
        }
        startPdfExport();
    }

    public final void startPdfExport() {
        // Export stops with a message unless external storage reports MEDIA_MOUNTED. The task
        // captures the to-date view text at this moment.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED))
        {
            showMessage("There was an error occurred in accessing external storage.");
            return;
        }
        new WritePdfTask(toDateView.getText().toString()).execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which builds
     * the PDF off it. fileName and pdfUri are set in the background and read in onPostExecute,
     * which AsyncTask runs only after doInBackground returns.
     */
    public class WritePdfTask extends AsyncTask<Void,Void,Boolean> {

        /**
         * Snapshot of the to-date text taken when the task is created. writePdf writes it back
         * into the activity's field.
         */
        public final String toDateText;

        public WritePdfTask(final String endDate) {
            toDateText = endDate;
        }

        public String fileName = null;
        public Uri pdfUri;

        @Override
        public final void onPreExecute() {
            ShowProgressbar.showProgress(FDInterestCertificateActivity.this);
        }

        @Override
        public final void onPostExecute(final Boolean result) {
            ShowProgressbar.dismissProgress();
            if (result) {
                try {
                    // A VmPolicy built with no detections enabled replaces any VM-wide StrictMode
                    // checks for the rest of the process, before the PDF is handed to another app.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                } catch (Exception e) {
                }
                showMessage("PDF file save Successfully in Document/" + fileName + ".\n Password is your customer ID.");
                // The viewer intent grants read access to pdfUri, which is a MediaStore or
                // FileProvider content URI depending on the SDK branch taken in writePdf. The
                // chooser lets the user pick a viewer, and when none exists the
                // ActivityNotFoundException is caught.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdfUri, "application/pdf");
                try{
                    Intent intent1 = Intent.createChooser(intent, "Please enter your customer ID as Password for Open PDF File.");
                    startActivity(intent1);
                }
                catch (ActivityNotFoundException e){
                }

            } else {
                showErrorMessage("There was an error saving file");
            }
        }

        @Override
        public final Boolean doInBackground(final Void... params) {
            // Runs off the main thread, and its Boolean goes to onPostExecute.
            return writePdf();
        }

        public final Boolean writePdf() {
            final Date now = new Date();
            // The file name carries a timestamp to the second in 12-hour form with an AM/PM
            // marker. Exports in different seconds get distinct names, while two in the same
            // second would share one.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy-hh-mm-ss-a");
            String password = "";
            try {
                // The customer id read here becomes both the user and the owner password below.
                password = MySharedPreferences.getCustomerId(FDInterestCertificateActivity.this);
            } catch (Exception ex) {
            }
            fileName = "FD_InterestCertificate_" + dateFormat.format(now) + ".pdf";
            File pdfDirectory = null;

            int sdkVersion = Build.VERSION.SDK_INT;
            // Both SDK branches use the same subfolder of the app-specific external files
            // directory, created here if absent. From Q on only the file name is used, because the
            // bytes go to MediaStore instead.
            final File dir = FDInterestCertificateActivity.this.getExternalFilesDir(null);
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                pdfDirectory = new File(dir, "mobipro/fdinterstcertificate");
            } else {
                pdfDirectory = new File(dir, "mobipro/fdinterstcertificate");
            }
            if (!pdfDirectory.exists()) {
                pdfDirectory.mkdirs();
            }
            Document document;
            Font font_black;
            Font font_blck_normal;
            Font font_normal_bold;
            Font font_small_normal;
            Font font_mini_normal;

            // Copies the captured to-date text into the activity's field from this background
            // thread.
            FDInterestCertificateActivity.this.toDateText = this.toDateText;

            File targetFile = new File(pdfDirectory, fileName);
            try {
                document = new Document(PageSize.A4);
                PdfWriter writer;
                // From Q on, output goes to a MediaStore entry in shared Documents, and
                // createOutputStream sets pdfUri. Before Q, a FileOutputStream writes targetFile,
                // and pdfUri becomes a FileProvider content URI for it, which is how the viewer
                // app is given access.
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    writer = PdfWriter.getInstance(document, createOutputStream(FDInterestCertificateActivity.this, targetFile.getName()));
                } else {
                    FileOutputStream outputStream = new FileOutputStream(targetFile.getAbsolutePath());
                    writer = PdfWriter.getInstance(document, outputStream);
                    pdfUri = FileProvider.getUriForFile(FDInterestCertificateActivity.this, "com.dmbank.mobipro.fileprovider", targetFile);
                }

                // The customer ID is the PDF password
                writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128 | PdfWriter.DO_NOT_ENCRYPT_METADATA);
                // Encryption is configured before open, as iText requires. The same bytes serve as
                // user and owner password, only printing is allowed, 128-bit standard encryption
                // is used, and metadata stays unencrypted.
                document.open();

                // Black Helvetica fonts: 15 bold for the title, 12 normal and 12 bold for body and
                // headings, 10 for table values, and 8 for the date columns.
                font_black = new Font(Font.FontFamily.HELVETICA, 15, Font.BOLD, new BaseColor(0, 0, 0));
                font_blck_normal = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, new BaseColor(0, 0, 0));
                font_normal_bold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD, new BaseColor(0, 0, 0));
                font_small_normal = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, new BaseColor(0, 0, 0));
                font_mini_normal = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, new BaseColor(0, 0, 0));

                // The logo bitmap is re-encoded as PNG in memory, because Image.getInstance takes
                // encoded image bytes. PNG is lossless, so the quality argument of 100 has no
                // effect.
                Bitmap bit = BitmapFactory.decodeResource(getResources(),
                        R.drawable.pdf_logo);

                Image imgInstance = null;
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bit.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    imgInstance = Image.getInstance(stream.toByteArray());
                } catch (IOException | BadElementException e) {
                }

                // The logo is scaled to 842 - 280 = 562 by 83 points and placed at x = 20, y = 842
                // - 40 - 70 = 732. PDF coordinates start at the bottom-left, so it spans 732 to
                // 815 points up, about 27 points below the top edge.
                imgInstance.scaleAbsolute(pageHeight - 280, 83);
                imgInstance.setAlignment(Paragraph.ALIGN_CENTER);
                imgInstance.setAbsolutePosition(margin, pageHeight - margin * 2 - 70);
                try {
                    // Drawn on the direct content layer, so it sits outside the flowing text and
                    // does not push later paragraphs down.
                    PdfContentByte byteWriter = writer.getDirectContent();
                    byteWriter.addImage(imgInstance);
                } catch (DocumentException documentException) {
                }

                // Five blank lines move the first flowing content below the absolutely placed
                // logo. A thin black rule and two more blank lines then separate the header from
                // the address.
                final Paragraph blankParagraph = new Paragraph();
                final BaseColor blackColor = new BaseColor(0, 0, 0);

                blankParagraph.add("\n");
                blankParagraph.add("\n");
                blankParagraph.add("\n");
                blankParagraph.add("\n");
                blankParagraph.add("\n");


                final LineSeparator ls = new LineSeparator();
                ls.setLineColor(blackColor);
                ls.setLineWidth(0.5f);
                blankParagraph.add(ls);
                blankParagraph.add("\n");
                blankParagraph.add("\n");
                document.add(blankParagraph);

                // Without a parsed reply, the file gets only the logo and rule. With one, the same
                // fields as the HTML view are laid out in order.
                if (certificateResponse != null) {

                    document.add(new Paragraph("To,", font_normal_bold));
                    document.add(new Paragraph("\n", font_normal_bold));

                    String recipientName = certificateResponse.getResponse().getUserName();
                    document.add(new Paragraph(recipientName, font_blck_normal));

                    String addressLine1 = certificateResponse.getResponse().getAddressLine1();
                    document.add(new Paragraph(addressLine1, font_blck_normal));

                    String addressLine2 = certificateResponse.getResponse().getAddressLine2();
                    document.add(new Paragraph(addressLine2, font_blck_normal));

                    String addressLine3 = certificateResponse.getResponse().getAddressLine3();
                    document.add(new Paragraph(addressLine3, font_blck_normal));

                    String addressLines4And5 = certificateResponse.getResponse().getAddressLine4() + " - " + certificateResponse.getResponse().getAddressLine5();
                    document.add(new Paragraph(addressLines4And5, font_blck_normal));

                    // Three borderless, equal-width columns put the city on the left and the PAN
                    // on the right, with an empty middle cell as a spacer. 15 points of bottom
                    // padding open space before the title.
                    PdfPTable Address = new PdfPTable(3);
                    Address.setWidthPercentage(100f);

                    String City = certificateResponse.getResponse().getAddressLine6() + "," + certificateResponse.getResponse().getAddressLine7();
                    final Paragraph cityParagraph = new Paragraph(City, font_blck_normal);
                    final PdfPCell cityCell = new PdfPCell(cityParagraph);

                    final Paragraph emptyParagraph = new Paragraph("", font_blck_normal);
                    final PdfPCell emptyCell = new PdfPCell(emptyParagraph);

                    String PAN = "PAN No: " + certificateResponse.getResponse().getPan();
                    final Paragraph panParagraph = new Paragraph(PAN, font_blck_normal);
                    final PdfPCell panCell = new PdfPCell(panParagraph);

                    cityCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    panCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cityCell.setBorder(Rectangle.NO_BORDER);
                    emptyCell.setBorder(Rectangle.NO_BORDER);
                    panCell.setBorder(Rectangle.NO_BORDER);
                    cityCell.setPaddingBottom(15.0f);
                    emptyCell.setPaddingBottom(15.0f);
                    panCell.setPaddingBottom(15.0f);

                    Address.addCell(cityCell);
                    Address.addCell(emptyCell);
                    Address.addCell(panCell);

                    document.add(Address);


                    // A single-column borderless table centers the title. The second
                    // setPaddingBottom call overrides the first, leaving 10 points.
                    PdfPTable childTable = new PdfPTable(1);
                    childTable.setWidthPercentage(100f);
                    final Paragraph celltext2 = new Paragraph("CERTIFICATE", font_black);

                    final PdfPCell cell2 = new PdfPCell(celltext2);
                    cell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    cell2.setColspan(9);
                    cell2.setPaddingBottom(8.0f);
                    cell2.setPaddingBottom(10.0f);
                    cell2.setBorder(Rectangle.NO_BORDER);

                    childTable.addCell(cell2);


                    document.add(childTable);


                    String certificateText = certificateResponse.getResponse().getCertificateText();

                    final Paragraph certificateParagraph = new Paragraph(certificateText, font_small_normal);
                    certificateParagraph.add("\n");
                    certificateParagraph.add("\n");
                    document.add(certificateParagraph);


                    // Nine columns with relative widths 1:1:2:1:1:1:1:1.3:1.3 over the full page
                    // width. The widths sum to 10.6, so the account column gets about 18.9%, each
                    // width-1 column about 9.4%, and the last two about 12.3% each. Every row
                    // added below must fill exactly nine slots, counting colspans, or its cells
                    // spill into the next row.
                    PdfPTable statTable = new PdfPTable(9);
                    statTable.setTotalWidth(new float[]{1, 1, 2, 1, 1, 1, 1, 1.3f, 1.3f});
                    statTable.setWidthPercentage(100f);


                    final Paragraph headerParagraph = new Paragraph("Sr.", font_normal_bold);
                    final PdfPCell headerCell = new PdfPCell(headerParagraph);
                    headerCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

                    final Paragraph interestHeaderParagraph = new Paragraph("Interest", font_normal_bold);
                    final PdfPCell interestHeaderCell = new PdfPCell(interestHeaderParagraph);
                    interestHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);


                    final Paragraph depositHeaderParagraph = new Paragraph("Deposit", font_normal_bold);
                    final PdfPCell depositHeaderCell = new PdfPCell(depositHeaderParagraph);
                    depositHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    depositHeaderCell.setColspan(3);

                    final Paragraph actInterestParagraph = new Paragraph("Interest", font_normal_bold);
                    final PdfPCell actInterestCell = new PdfPCell(actInterestParagraph);
                    actInterestCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    actInterestCell.setColspan(2);

                    final Paragraph principalHeaderParagraph = new Paragraph("Principal Amount", font_normal_bold);
                    final PdfPCell principalHeaderCell = new PdfPCell(principalHeaderParagraph);
                    principalHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

                    final Paragraph interestPaidHeaderParagraph = new Paragraph("Interest Paid", font_normal_bold);
                    final PdfPCell interestPaidHeaderCell = new PdfPCell(interestPaidHeaderParagraph);
                    interestPaidHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);


                    // First header row: 1 + 1 + 3 + 2 + 1 + 1 = 9 slots. Deposit covers A/c No.,
                    // FD No. and Rate, and the second Interest covers From Date and To Date in the
                    // row below.
                    statTable.addCell(headerCell);
                    statTable.addCell(interestHeaderCell);
                    statTable.addCell(depositHeaderCell);
                    statTable.addCell(actInterestCell);
                    statTable.addCell(principalHeaderCell);
                    statTable.addCell(interestPaidHeaderCell);

                    final Paragraph headerParagraph1 = new Paragraph("", font_normal_bold);
                    final PdfPCell headerCell1 = new PdfPCell(headerParagraph1);

                    final Paragraph deptDateParagraph1 = new Paragraph("Paid Date", font_normal_bold);
                    final PdfPCell deptDateCell1 = new PdfPCell(deptDateParagraph1);

                    final Paragraph actNoParagraph1 = new Paragraph("A/c No.", font_normal_bold);
                    final PdfPCell actNoCell1 = new PdfPCell(actNoParagraph1);


                    final Paragraph fdNoHeaderParagraph = new Paragraph("FD No.", font_normal_bold);
                    final PdfPCell fdNoHeaderCell = new PdfPCell(fdNoHeaderParagraph);

                    final Paragraph rateHeaderParagraph = new Paragraph("Rate", font_normal_bold);
                    final PdfPCell rateHeaderCell = new PdfPCell(rateHeaderParagraph);

                    final Paragraph fromDateHeaderParagraph = new Paragraph("From Date", font_normal_bold);
                    final PdfPCell fromDateHeaderCell = new PdfPCell(fromDateHeaderParagraph);

                    final Paragraph toDateHeaderParagraph = new Paragraph("To Date", font_normal_bold);
                    final PdfPCell toDateHeaderCell = new PdfPCell(toDateHeaderParagraph);

                    final Paragraph TdsHeaderParagraph = new Paragraph("TDS Rate", font_normal_bold);
                    final PdfPCell TdsHeaderCell = new PdfPCell(TdsHeaderParagraph);

                    final Paragraph TdsDeductedHeaderParagraph = new Paragraph("TDS Deducted", font_normal_bold);
                    final PdfPCell TdsDeductedHeaderCell = new PdfPCell(TdsDeductedHeaderParagraph);

                    // Second header row of nine single cells. TDS Rate and TDS Deducted sit under
                    // Principal Amount and Interest Paid, matching the two-line value cells of
                    // each detail row.
                    statTable.addCell(headerCell1);
                    statTable.addCell(deptDateCell1);
                    statTable.addCell(actNoCell1);
                    statTable.addCell(fdNoHeaderCell);
                    statTable.addCell(rateHeaderCell);
                    statTable.addCell(fromDateHeaderCell);
                    statTable.addCell(toDateHeaderCell);
                    statTable.addCell(TdsHeaderCell);
                    statTable.addCell(TdsDeductedHeaderCell);

                    FDIntCertificateResModel.Response.FdIntDetails[] FdIntDetails = certificateResponse.getResponse()
                            .getFdIntDetails();
                    String TotalPriAmount = certificateResponse.getResponse().getTotalPrincipalAmount();
                    String TotalInterestAmount = certificateResponse.getResponse().getTotalInterestAmount();
                    String TotalAmount = certificateResponse.getResponse().getTotalAmount();
                    String TotalTDSAmount = certificateResponse.getResponse().getTotalTdsAmount();
                    int srno = 1;
                    // Adds one nine-cell row per detail entry, numbered from 1, with dates in the
                    // 8-point font. Only the principal goes through StringUtils.formatAmount; the
                    // interest is shown as received.
                    for (FDIntCertificateResModel.Response.FdIntDetails tranStat : FdIntDetails) {


                        final Paragraph srNoParagraph = new Paragraph("" + srno, font_small_normal);
                        final PdfPCell srNoCell = new PdfPCell(srNoParagraph);

                        final Paragraph paidDateParagraph = new Paragraph(tranStat.getPaidDate(), font_mini_normal);
                        final PdfPCell paidDateCell = new PdfPCell(paidDateParagraph);

                        String accountNo = tranStat.getAccountNo();
                        final Paragraph accountNoParagraph = new Paragraph(accountNo, font_small_normal);
                        final PdfPCell accountNoCell = new PdfPCell(accountNoParagraph);

                        final Paragraph fdNoParagraph = new Paragraph(tranStat.getFdNo(), font_small_normal);
                        final PdfPCell fdNoCell = new PdfPCell(fdNoParagraph);

                        final Paragraph rateParagraph = new Paragraph(tranStat.getRate(), font_small_normal);
                        final PdfPCell rateCell = new PdfPCell(rateParagraph);
                        rateCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

                        final Paragraph fromDateParagraph = new Paragraph(tranStat.getFromDate(), font_mini_normal);
                        final PdfPCell fromDateCell = new PdfPCell(fromDateParagraph);

                        final Paragraph toDateParagraph = new Paragraph(tranStat.getToDate(), font_mini_normal);
                        final PdfPCell toDateCell = new PdfPCell(toDateParagraph);

                        String principalText = StringUtils.formatAmount(tranStat.getPrincipalAmount()) + "\n" + tranStat.getTdsRate();
                        final Paragraph principalParagraph = new Paragraph(principalText, font_small_normal);
                        final PdfPCell principalCell = new PdfPCell(principalParagraph);
                        principalCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

                        String interestText = tranStat.getInterestPaid() + "\n" + tranStat.getTdsDeducted();
                        final Paragraph interestParagraph = new Paragraph(interestText, font_small_normal);
                        final PdfPCell interestCell = new PdfPCell(interestParagraph);
                        interestCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

                        statTable.addCell(srNoCell);
                        statTable.addCell(paidDateCell);
                        statTable.addCell(accountNoCell);
                        statTable.addCell(fdNoCell);
                        statTable.addCell(rateCell);
                        statTable.addCell(fromDateCell);
                        statTable.addCell(toDateCell);
                        statTable.addCell(principalCell);
                        statTable.addCell(interestCell);
                        srno++;
                    }

                    // Totals row: three empty cells, a label spanning four and two amounts make
                    // nine slots, so the amounts line up under Principal Amount and Interest Paid.
                    // Every cell is borderless.
                    final Paragraph endValParagraph = new Paragraph("", font_small_normal);
                    final PdfPCell endingCell1 = new PdfPCell(endValParagraph);

                    final Paragraph endValParagraph2 = new Paragraph("", font_small_normal);
                    final PdfPCell endingCell2 = new PdfPCell(endValParagraph2);

                    final Paragraph endValParagraph3 = new Paragraph("", font_small_normal);
                    final PdfPCell endingCell3 = new PdfPCell(endValParagraph3);

                    final Paragraph endValParagraph4 = new Paragraph(certificateResponse.getResponse().getTotalLabel(), font_small_normal);
                    final PdfPCell totalLabelCell = new PdfPCell(endValParagraph4);
                    totalLabelCell.setColspan(4);

                    String PrincipalAmount = StringUtils.formatAmount(String.valueOf(TotalPriAmount));
                    final Paragraph endValParagraph10 = new Paragraph(PrincipalAmount, font_small_normal);
                    final PdfPCell endingCell10 = new PdfPCell(endValParagraph10);

                    String InterestAmount = StringUtils.formatAmount(String.valueOf(TotalInterestAmount));
                    final Paragraph endValParagraph11 = new Paragraph(InterestAmount, font_small_normal);
                    final PdfPCell endingCell11 = new PdfPCell(endValParagraph11);

                    endingCell1.setBorder(Rectangle.NO_BORDER);
                    endingCell2.setBorder(Rectangle.NO_BORDER);
                    endingCell3.setBorder(Rectangle.NO_BORDER);
                    totalLabelCell.setBorder(Rectangle.NO_BORDER);
                    endingCell10.setBorder(Rectangle.NO_BORDER);
                    endingCell11.setBorder(Rectangle.NO_BORDER);
                    endingCell10.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    endingCell11.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    statTable.addCell(endingCell1);
                    statTable.addCell(endingCell2);
                    statTable.addCell(endingCell3);
                    statTable.addCell(totalLabelCell);
                    statTable.addCell(endingCell10);
                    statTable.addCell(endingCell11);

                    // The grand-total row uses the same 3 + 4 + 1 + 1 layout, putting the total
                    // amount under the principal column and the total TDS under the interest
                    // column.
                    final Paragraph end_Paragraph = new Paragraph("", font_small_normal);
                    final PdfPCell end_Cell1 = new PdfPCell(end_Paragraph);

                    final Paragraph end_Paragraph1 = new Paragraph("", font_small_normal);
                    final PdfPCell end_Cell2 = new PdfPCell(end_Paragraph1);

                    final Paragraph end_Paragraph2 = new Paragraph("", font_small_normal);
                    final PdfPCell end_Cell4 = new PdfPCell(end_Paragraph2);

                    final Paragraph end_Paragraph3 = new Paragraph(certificateResponse.getResponse().getGrandTotalLabel(), font_small_normal);
                    final PdfPCell grandTotalLabelCell = new PdfPCell(end_Paragraph3);
                    grandTotalLabelCell.setColspan(4);

                    String formattedTotalAmount = StringUtils.formatAmount(String.valueOf(TotalAmount));
                    final Paragraph end_Paragraph7 = new Paragraph(formattedTotalAmount, font_small_normal);
                    final PdfPCell grandTotalAmountCell = new PdfPCell(end_Paragraph7);

                    String TDSamount = StringUtils.formatAmount(String.valueOf(TotalTDSAmount));
                    final Paragraph end_Paragraph5 = new Paragraph(TDSamount, font_small_normal);
                    final PdfPCell grandTotalTdsCell = new PdfPCell(end_Paragraph5);

                    end_Cell1.setBorder(Rectangle.NO_BORDER);
                    end_Cell2.setBorder(Rectangle.NO_BORDER);
                    end_Cell4.setBorder(Rectangle.NO_BORDER);
                    grandTotalLabelCell.setBorder(Rectangle.NO_BORDER);
                    grandTotalAmountCell.setBorder(Rectangle.NO_BORDER);
                    grandTotalTdsCell.setBorder(Rectangle.NO_BORDER);
                    grandTotalAmountCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    grandTotalTdsCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    statTable.addCell(end_Cell1);
                    statTable.addCell(end_Cell2);
                    statTable.addCell(end_Cell4);
                    statTable.addCell(grandTotalLabelCell);
                    statTable.addCell(grandTotalAmountCell);
                    statTable.addCell(grandTotalTdsCell);

                    document.add(statTable);

                    // Same whole-number truncation as the HTML footer: the long cast drops the
                    // fraction. A null or non-numeric total throws NumberFormatException, which is
                    // not one of the two exceptions caught below.
                    String PaidInterestInWord = "Paid interest (In Word)  " + EnglishNumberToWords.convert((long) Double.parseDouble(String.valueOf(TotalInterestAmount))) + ".";

                    document.add(new Paragraph(PaidInterestInWord, font_blck_normal));
                    document.add(new Paragraph("* Indicator Description", font_blck_normal));
                    String indicatorDescription1 = certificateResponse.getResponse().getIndicatorDescription1();
                    document.add(new Paragraph(indicatorDescription1, font_blck_normal));
                    String indicatorDescription2 = certificateResponse.getResponse().getIndicatorDescription2();
                    document.add(new Paragraph(indicatorDescription2, font_blck_normal));
                    String indicatorDescription3 = certificateResponse.getResponse().getIndicatorDescription3();
                    document.add(new Paragraph(indicatorDescription3, font_blck_normal));
                    String indicatorDescription4 = certificateResponse.getResponse().getIndicatorDescription4();
                    document.add(new Paragraph(indicatorDescription4, font_blck_normal));

                    // Four blank lines separate the indicator notes from the user name and
                    // customer id at the foot. The PDF prints the customer id, which the HTML page
                    // leaves out.
                    Phrase paddingPh = new Paragraph("");
                    paddingPh.add("\n");
                    paddingPh.add("\n");
                    paddingPh.add("\n");
                    paddingPh.add("\n");
                    document.add(paddingPh);

                    final String userName = "User Name : " + certificateResponse.getResponse().getUserName();
                    document.add(new Paragraph(userName, font_blck_normal));

                    document.add(new Paragraph("\n"));
                    final String customerID = "Customer ID : " + certificateResponse.getResponse().getCustomerId();
                    document.add(new Paragraph(customerID, font_blck_normal));

                }

                // Closing the document writes out the remaining content and the encryption data.
                // The file is incomplete until this call finishes.
                document.close();

            } catch (FileNotFoundException e) {
                // Only these two exceptions become a false result and the error message. An
                // exception of any other type escapes doInBackground.
                return false;
            } catch (DocumentException e) {
                return false;
            }
            return true;
        }

        // Creates the PDF in the shared Documents folder through MediaStore
        public final OutputStream createOutputStream(final FDInterestCertificateActivity fdInterestCertificateActivity, final String fileName) {

            // Inserts a Documents entry into the external MediaStore collection, with the file's
            // name and PDF MIME type. RELATIVE_PATH exists from API 29, and only the Q branch
            // calls this. The content URI becomes pdfUri for the viewer intent. An IOException
            // yields null, which PdfWriter.getInstance then receives.
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);
                final ContentResolver resolver = fdInterestCertificateActivity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                pdfUri = uri;
                return resolver.openOutputStream(uri);

            } catch (IOException exception) {
                return null;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 928 is handled here, and its outcome is decided by the first entry of
        // grantResults. A grant restarts the export from the storage check.
        if (requestCode == 928) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPdfExport();
            } else {
                showMessage(transactionLayout, "This app needs storage permission for storing PDF");
            }
        }
    }

    @Override
    public final void onRequestFailed(final BaseModel model) {
        // Every failed request reported to this activity shows the same network message, anchored
        // on the from-date view, and leaves the result area as it was.
        showMessage(fromDateView, "Network Error! Please check your connection or check for application update in Play Store.");
    }
}
