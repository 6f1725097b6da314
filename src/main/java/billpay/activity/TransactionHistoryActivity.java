/*
 * Shows bill-payment transaction history for a chosen date range and exports a single transaction
 * as a password-protected PDF receipt. Tapping the from-date and to-date views opens pickers that
 * enforce the range rules. The fetch button sends a request built from the two formatted dates and
 * stored session values. Parsed replies come back through onParsedResponse: a history reply fills
 * the RecyclerView, and an operative-account reply is cached by CacheAccountsTask. A receipt tap
 * stores the chosen row in the shared response field, and WritePdfTask then reads that field to
 * draw the receipt and open it in a viewer.
 */
package billpay.activity;

import Model.BaseModel;
import Model.OperativeAccountResModel;

import Parser.BaseParser;
import Parser.OperativeAccountParser;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billpay.adapter.TransactionHistoryAdapter;
import billpay.model.TransactionHistoryRes;
import billpay.model.TransactionHistroyReq;
import billpay.parser.TransactionHistoryParser;
import billpay.request.TransactionHistoryRequest;

import com.lanvator.mobipro.BaseActivity;
import com.lanvator.mobipro.R;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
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
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import utility.MySharedPreferences;
import utility.ShowProgressbar;

/**
 * Acts as the click listener for the date views and the fetch button, and as the adapter's receipt
 * callback, so each adapter it builds reports back here.
 */
public class TransactionHistoryActivity extends BaseActivity implements View.OnClickListener, TransactionHistoryAdapter.onPdfReceiptClick {

    public TextView fromDateView, toDateView, messageView;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public RecyclerView historyList;
    /**
     * Both dates are picked at local midnight, because the pickers build them from year, month and
     * day only; toDate is null until a valid to-date is chosen.
     */
    public Date fromDate, toDate;
    /**
     * The request reads these dd-MMM-yyyy strings rather than the Date objects, so the fetch
     * checks test their emptiness.
     */
    public String fromDateText, toDateText;
    public View transactionsButton;
    /**
     * The row whose receipt is being written, set by onPdfReceipt before WritePdfTask starts and
     * read by that task in the background.
     */
    public TransactionHistoryRes.RESPONSE response;

    /**
     * PDF layout values in points; 595 by 842 is the A4 page size that the document is created
     * with.
     */
    public final int marginLeft = 30;
    public final int marginTop = 20;
    public final int pageWidth = 595;
    public final int pageHeight = 842;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_transaction_history);

        fromDateView = findViewById(R.id.fromDate_detailedStatement);
        toDateView = findViewById(R.id.toDate_detailedStatement);
        transactionsButton = findViewById(R.id.getTransactions_detailedStatement);
        historyList = findViewById(R.id.complaint_history_list);
        messageView = findViewById(R.id.message_detailedStatement);

        // A grid with a span of 1 lays rows out as a single vertical list.
        historyList.setLayoutManager(new GridLayoutManager(this, 1));

        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        transactionsButton.setOnClickListener(this);
    }

    @Override
    public final void onRequestFailed(BaseModel modelObject) {
        // Called when the request layer reports a failed call; the message is anchored to the
        // from-date view.
        showMessage(fromDateView, "Network Error! Please check your connection or check for application update in Play Store.");
    }

    @Override
    public final void onParsedResponse(JSONObject response, BaseParser parser) {
        if (parser instanceof TransactionHistoryParser) {

            // Only the first parsed model is used; a code of 0 means the history call succeeded.
            TransactionHistoryRes model = (TransactionHistoryRes) parser.parse(response).list.get(0);
            if (model.getResponseCode() == 0) {
                messageView.setVisibility(View.GONE);
                historyList.setVisibility(View.VISIBLE);
                List<TransactionHistoryRes.RESPONSE> list = model.getResponses();
                TransactionHistoryAdapter adapter = new TransactionHistoryAdapter();
                adapter.responses = list;
                adapter.pdfReceiptListener = this;
                // Every row starts collapsed; the adapter tracks expansion per position in this
                // map.
                adapter.expandedPositions = new SparseBooleanArray();
                for (int i = 0; i < adapter.responses.size(); i++) {
                    adapter.expandedPositions.put(i, false);
                }
                historyList.setAdapter(adapter);
            } else {
                messageView.setText("No Transactions History Found");
                messageView.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            }
        } else if (parser instanceof OperativeAccountParser) {
            OperativeAccountResModel model = (OperativeAccountResModel) parser.parse(response).list.get(0);
            // Account numbers are written to preferences off the main thread, behind a progress
            // dialog.
            new CacheAccountsTask(this, model).execute();
        }
    }

    public void goBack(View view) {
        // Finishes the screen, letting an exit transition run first where the platform supports
        // one.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onClick(View v) {

        // Set by the from-date or to-date branch and shown once at the end; the fetch branch
        // leaves it null.
        Dialog dateDialog = null;

        if (v == this.fromDateView) {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the earlier choice if there is one, otherwise on today.
            if (this.fromDate != null) //if previous date is available.
                calendar.setTime(this.fromDate);

            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picked day becomes a local-midnight Date, and its dd-MMM-yyyy text is
                    // what the request later sends.
                    fromDate = new GregorianCalendar(year, month, dayOfMonth).getTime();
                    fromDateText = new SimpleDateFormat("dd-MMM-yyyy").format(fromDate);
                    fromDateView.setText(fromDateText);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            //On selection of from Date, or new selection 'toDate' is reset
            this.toDate = null;
            // The clear runs when the picker opens, before any date is chosen, so even a cancelled
            // from-date dialog empties the to-date.
            this.toDateText = "";
            toDateView.setText("");

            //Calendar max date = Current date.
            calendar.setTime(new Date()); //Current date
            // Pushing today to 23:59:59 keeps all of today selectable as the upper bound.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            fromDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());

            //Calendar min date = 2 years before current date.
            calendar.add(Calendar.YEAR, -2);
            toDateView.setText("");
            // Rebuilding from year, month and day drops the time, so the lower bound is midnight
            // on the same calendar day two years back.
            Calendar minCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            fromDatePicker.getDatePicker().setMinDate(minCalendar.getTimeInMillis());


            // Outside taps do not dismiss the dialog; it closes only through its buttons.
            fromDatePicker.setCanceledOnTouchOutside(false);
            fromDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dateDialog = this.fromDatePicker;

        } else if (v == this.toDateView) {

            //First 'From Date' is required.
            if (this.fromDate == null) {
                // The to-date window is measured from the from-date, so it cannot be opened
                // without one.
                showMessage(this.fromDateView, "First select 'From Date'.");
                return;
            }


            Calendar calendar = Calendar.getInstance();
            if (this.toDate != null) //if previous date is available.
                calendar.setTime(this.toDate);

            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // The picked day (midnight) is compared with fromDate plus 90 days (also
                    // midnight); a day exactly 90 days later compares as 0 and is accepted, while
                    // day 91 compares as 1 and only shows the message, keeping the earlier
                    // to-date.
                    Calendar tempCal = new GregorianCalendar(year, month, dayOfMonth);
                    Calendar tempCal2 = Calendar.getInstance();
                    tempCal2.setTime(fromDate);
                    tempCal2.add(Calendar.DATE, 90);
                    if (tempCal.compareTo(tempCal2) == 1) {
                        showMessage(fromDateView, "Only up to 90 days transactions can be requested after from date.");
                    } else {
                        toDate = tempCal.getTime();
                        toDateText = new SimpleDateFormat("dd-MMM-yyyy").format(toDate);
                        toDateView.setText(toDateText);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // The picker allows days from the from-date up to the current moment; the 90-day limit
            // is enforced only in the callback above.
            if (fromDate != null) {
                calendar.setTime(fromDate);
                //Calendar min date = 'From Date'
                this.toDatePicker.getDatePicker().setMinDate(fromDate.getTime());
                //Calendar max date = Current date.
                Date todayDate = new Date();
                calendar.add(Calendar.DATE, 90);
                this.toDatePicker.getDatePicker().setMaxDate(todayDate.getTime());
            }

            toDatePicker.setCanceledOnTouchOutside(false);
            toDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dateDialog = this.toDatePicker;

        } else if (v == this.transactionsButton) {

            //'From Date' must be there.
            if (this.fromDateText == null || this.fromDateText.length() <= 0) {
                showMessage(this.fromDateView, "Please select a valid 'From Date'.");
                return;
            }

            //'To Date' must be there.
            if (this.toDateText == null || this.toDateText.length() <= 0) {
                showMessage(this.toDateView, "Please select a valid 'To Date'.");
                return;
            }
            try {
                // The crypto exceptions are declared by the preference getters that read the
                // stored mobile number, customer ID, device ID and session ID; if any of them
                // throws, the catch blocks below are reached and no request goes out.
                TransactionHistroyReq req = new TransactionHistroyReq(toDateText, MySharedPreferences.getMobileNumber(getApplicationContext()),
                        MySharedPreferences.getCustomerId(getApplicationContext()), MySharedPreferences.getDeviceId(getApplicationContext()), fromDateText, MySharedPreferences.getSessionId(getApplicationContext()));

                new TransactionHistoryRequest(this).send(this, req);

            } catch (IllegalBlockSizeException e) {
            } catch (InvalidKeyException e) {
            } catch (BadPaddingException e) {
            } catch (NoSuchAlgorithmException e) {
            } catch (NoSuchPaddingException e) {
            }
        }
        // Reached after the date branches fill dateDialog; the early returns above skip it.
        if (dateDialog != null)
            dateDialog.show();
    }

    /**
     * Copies the operative accounts into preferences on a background thread, showing a progress
     * dialog from before the work starts until it ends.
     */
    public class CacheAccountsTask extends AsyncTask<Void, Void, Void> {

        public final Activity activity;
        public final OperativeAccountResModel accountResponse;

        public CacheAccountsTask(Activity activity, OperativeAccountResModel accountResponse) {
            this.activity = activity;
            this.accountResponse = accountResponse;
        }

        @Override
        public final Void doInBackground(Void... params) {
            // Account numbers are gathered in response order, and the full response array is saved
            // alongside them.
            OperativeAccountResModel.Response[] responses = this.accountResponse.getResponses();

            ArrayList accounts = new ArrayList<>();
            for (int i = 0; i < responses.length; i++) {
                accounts.add(responses[i].getAccountNumber());
            }

            try {
                // If either save throws a crypto exception, the task still ends normally and
                // dismisses the progress dialog.
                MySharedPreferences.saveAccountNumbers(TransactionHistoryActivity.this, accounts);
                MySharedPreferences.saveAccounts(TransactionHistoryActivity.this, responses);
            } catch (IllegalBlockSizeException e) {
            } catch (InvalidKeyException e) {
            } catch (BadPaddingException e) {
            } catch (NoSuchAlgorithmException e) {
            } catch (NoSuchPaddingException e) {
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            ShowProgressbar.dismissProgress();
        }

        @Override
        public final void onPreExecute() {
            ShowProgressbar.showProgress(this.activity);
        }
    }

    @Override
    public final void onPdfReceipt(TransactionHistoryRes.RESPONSE row) {

        // The receipt is written only when external storage is mounted; the row is stored first
        // because the task reads it from this field.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.response = row;
            new WritePdfTask().execute();
        } else {
            showMessage("There was an error occurred in accessing external storage.");
        }

    }

    /**
     * Builds the receipt PDF in the background and opens it on success; pdfUri and fileName pass
     * values from doInBackground to onPostExecute.
     */
    public class WritePdfTask extends AsyncTask<Void, Void, Boolean> {

        public String fileName = null;
        /**
         * Set either by the MediaStore insert or by the FileProvider lookup, depending on the SDK
         * level, and used by the viewer intent.
         */
        public Uri pdfUri;

        /**
         * Creates a MediaStore entry under the shared Documents directory with a PDF MIME type,
         * records its URI in pdfUri, and returns a stream to write into it.
         */
        public final OutputStream createPdfOutputStream(TransactionHistoryActivity activity, String fileName) {

            Uri fileUri;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);
                fileUri = activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"),
                        values);
                pdfUri = fileUri;

                return activity.getContentResolver().openOutputStream(fileUri);

            } catch (IOException e) {
            }
            // Returned after an IOException; the caller passes this result straight to PdfWriter.
            return null;
        }

        @Override
        public final Boolean doInBackground(Void... params) {
            final TransactionHistoryActivity activity = TransactionHistoryActivity.this;
            Date date = new Date();
            // If reading the customer ID throws, the password stays the empty string.
            String password = "";
            try {
                password = MySharedPreferences.getCustomerId(activity);
            } catch (Exception e) {
                // do nothing
            }
            // The name uses a 12-hour clock with an AM/PM marker and second precision, so receipts
            // saved in different seconds get different names.
            this.fileName = "BBPS_bill_receipt_" + new SimpleDateFormat("dd-MMM-yyyy-hh-mm-ss-a").format(date) + ".pdf";
            File file;

            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                // The app-specific directory is created if missing; on Q and later only its file's
                // name is used, since the bytes go to the MediaStore entry instead.
                file = new File(activity.getExternalFilesDir(null), "mobipro/bbps");
            } else {
                file = new File(activity.getExternalFilesDir(null), "mobipro/bbps");
            }
            if (!file.exists())
                file.mkdirs();

            File pdfFile = new File(file, this.fileName);

            try {
                Document doc = new Document(PageSize.A4);
                PdfWriter pdfWriter;

                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    OutputStream fileOutputStream = createPdfOutputStream(activity, pdfFile.getName());
                    pdfWriter = PdfWriter.getInstance(doc, fileOutputStream);
                } else {
                    // Below Q the PDF is written straight to the app directory, and a FileProvider
                    // URI is made so a viewer can be granted read access.
                    String pdfPath = pdfFile.getAbsolutePath();
                    OutputStream fileOutputStream = new FileOutputStream(pdfPath);
                    pdfWriter = PdfWriter.getInstance(doc, fileOutputStream);
                    this.pdfUri = FileProvider.getUriForFile(activity, "com.dmbank.mobipro.fileprovider", pdfFile);
                }
                // The customer ID serves as both the user and the owner password, with 128-bit
                // standard encryption, metadata left unencrypted, and printing as the only granted
                // permission.
                pdfWriter.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING,
                        PdfWriter.STANDARD_ENCRYPTION_128 | PdfWriter.DO_NOT_ENCRYPT_METADATA);
                doc.open();
                PdfPTable pdfPTable;

                com.itextpdf.text.Font mHeaderBig = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.HELVETICA, 15, com.itextpdf.text.Font.BOLD, new BaseColor(Color.BLACK));
                com.itextpdf.text.Font titleFont = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.HELVETICA, 12, com.itextpdf.text.Font.NORMAL, new BaseColor(Color.BLACK));
                BaseFont base = null;
                try {
                    base = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
                    // The second assignment replaces the first, so base ends as plain Helvetica;
                    // it stays null only if both calls throw.
                    base = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                } catch (IOException e) {
                }
                // Print Left
                String bankName = getString(R.string.bank_name);
                final float textSize = 10F;
                // Integer division gives x = 30 / 2 = 15, and y = 842 - 20 - 10 = 812, measured up
                // from the page bottom.
                float x = marginLeft / 2;
                float y = pageHeight - marginTop - 10;
                pdfWriter.getDirectContent().saveState();
                pdfWriter.getDirectContent().setFontAndSize(base, textSize);
                pdfWriter.getDirectContent().showTextAligned(4, bankName, x, y, 0);
                pdfWriter.getDirectContent().restoreState();

                // Print Right
                x = pageWidth - marginLeft - 60;
                y = pageHeight - marginTop - 10;
                // The right-hand label starts at x = 595 - 30 - 60 = 505, on the same 812 baseline
                // as the left one.
                pdfWriter.getDirectContent().saveState();
                pdfWriter.getDirectContent().setFontAndSize(base, textSize);
                pdfWriter.getDirectContent().showTextAligned(4, "Payment Receipt", x, y, 0);
                pdfWriter.getDirectContent().restoreState();

                // The logo bitmap is re-encoded as lossless PNG bytes, which iText can read into
                // an Image.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bank_logo);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                Image sbjIcon = null;
                try {
                    sbjIcon = Image.getInstance(stream.toByteArray());
                } catch (IOException | BadElementException e) {
                }
                sbjIcon.scaleAbsolute(83, 83);
                sbjIcon.setAlignment(Paragraph.ALIGN_CENTER);

                try {
                    // The 83-point logo is centred: x = 297 - 41 = 256 (595 / 2 rounds down) and y
                    // = 842 - 40 - 60 = 742.
                    sbjIcon.setAbsolutePosition((pageWidth / 2) - 41, pageHeight - marginTop * 2 - 60);
                    pdfWriter.getDirectContent().addImage(sbjIcon);
                } catch (DocumentException e) {
                }
                BaseColor myColor = new BaseColor(Color.BLACK);

                // Items drawn on direct content do not take up room in the document flow, so these
                // blank lines push the flowing title below the logo.
                Paragraph mainPara = new Paragraph();
                mainPara.add("\n");
                mainPara.add("\n");
                mainPara.add("\n");
                mainPara.add("\n");
                mainPara.add("\n");

                Paragraph subPara = new Paragraph();
                subPara.setAlignment(Paragraph.ALIGN_CENTER);
                subPara.setFont(mHeaderBig);
                String bankingName = getString(R.string.banking_name);
                subPara.add(bankingName);
                mainPara.add(subPara);

                // A half-point black rule drawn under the centred title.
                LineSeparator sep = new LineSeparator();
                sep.setLineColor(myColor);
                sep.setLineWidth(0.5f);
                mainPara.add(sep);
                mainPara.add("\n");
                mainPara.add("\n");
                doc.add(mainPara);

                Bitmap bmps = BitmapFactory.decodeResource(getResources(), R.drawable.icn_tjsb);
                ByteArrayOutputStream streams = new ByteArrayOutputStream();
                bmps.compress(Bitmap.CompressFormat.PNG, 100, streams);

                Image sbjIcons = null;
                try {
                    sbjIcons = Image.getInstance(streams.toByteArray());
                } catch (IOException | BadElementException e) {
                }
                sbjIcons.scaleAbsolute(105, 33);
                sbjIcons.setAlignment(Paragraph.ALIGN_RIGHT);

                try {
                    // The two badge images share x = 450; the first bottom edge is 842 - 40 - 160
                    // = 642 and the second is 842 - 40 - 190 = 612.
                    sbjIcons.setAbsolutePosition(450, pageHeight - marginTop * 2 - 160);
                    pdfWriter.getDirectContent().addImage(sbjIcons);
                } catch (DocumentException e) {
                }
                Image sbjIcon2 = null;
                Bitmap bmps2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bharat_bill_pay);
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                bmps2.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                try {
                    sbjIcon2 = Image.getInstance(stream2.toByteArray());
                } catch (IOException | BadElementException e) {
                }
                sbjIcon2.scaleAbsolute(105, 33);
                sbjIcon2.setAlignment(Paragraph.ALIGN_RIGHT);
                try {
                    sbjIcon2.setAbsolutePosition(450, pageHeight - marginTop * 2 - 190);
                    pdfWriter.getDirectContent().addImage(sbjIcon2);
                } catch (DocumentException e) {
                }

                // More blank lines move the receipt table clear of the badge images drawn at
                // absolute positions.
                Paragraph nextPara = new Paragraph();
                nextPara.add("\n");
                nextPara.add("\n");
                nextPara.add("\n");
                nextPara.add("\n");
                nextPara.add("\n");
                doc.add(nextPara);

                // A two-column header row spanning the full text width: the title on the left,
                // today's print date on the right.
                pdfPTable = new PdfPTable(2);
                pdfPTable.setWidthPercentage(100);

                Date requestDate = new Date();
                DateFormat format = new SimpleDateFormat("dd-MMM-yyyy");

                Paragraph p1_HeaderName = new Paragraph("Payment Receipt", titleFont);
                PdfPCell nameDetailCell = new PdfPCell(p1_HeaderName);

                String dataString = "Print Date : " + format.format(requestDate);
                Paragraph p1_HeaderDate = new Paragraph(dataString, titleFont);
                PdfPCell dateDetailCell = new PdfPCell(p1_HeaderDate);
                nameDetailCell.setHorizontalAlignment(4);
                dateDetailCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                // Removing the left, right and top borders leaves only each cell's bottom border,
                // which forms a rule under the header.
                nameDetailCell.setBorderWidthLeft(0);
                nameDetailCell.setBorderWidthRight(0);
                nameDetailCell.setBorderWidthTop(0);
                dateDetailCell.setBorderWidthLeft(0);
                dateDetailCell.setBorderWidthRight(0);
                dateDetailCell.setBorderWidthTop(0);
                nameDetailCell.setPaddingBottom(15f);
                dateDetailCell.setPaddingBottom(15f);
                pdfPTable.addCell(nameDetailCell);
                pdfPTable.addCell(dateDetailCell);

                doc.add(pdfPTable);
                BaseColor myColors = new BaseColor(Color.BLACK);
                LineSeparator seps = new LineSeparator();
                seps.setLineColor(myColors);
                seps.setLineWidth(0.5f);
                mainPara.add(seps);

                // One borderless label and value row per transaction field, in the order listed,
                // all read from the stored response row.
                PdfPTable table = new PdfPTable(2);
                table.setWidthPercentage(100);

                addReceiptRow(activity, titleFont, "Transaction Ref Id", activity.response.getTransactionRefId(), table);
                addReceiptRow(activity, titleFont, "Payment Mode", activity.response.getPaymentMode(), table);
                addReceiptRow(activity, titleFont, "Biller Name", activity.response.getBillerName(), table);
                addReceiptRow(activity, titleFont, "Biller Id", activity.response.getBillerId(), table);
                addReceiptRow(activity, titleFont, "Bill Date", activity.response.getBillDate(), table);
                addReceiptRow(activity, titleFont, "Conv. Fee", activity.response.getConvFee(), table);
                addReceiptRow(activity, titleFont, "Total Amount Rs.", activity.response.getTotalAmount(), table);
                addReceiptRow(activity, titleFont, "Payment Status", activity.response.getPaymentStatus(), table);

                doc.add(table);
                // Closing the document finishes and flushes the PDF to the writer's stream.
                doc.close();
                return true;
            } catch (FileNotFoundException e) {
                // A failure to open the file or to build the document gives false, which shows the
                // error message.
                return false;
            } catch (DocumentException e) {
                return false;
            }
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            // The progress dialog closes on both outcomes.
            ShowProgressbar.dismissProgress();
            if (aBoolean) {
                try {
                    // An empty VM policy turns off every StrictMode VM check, including the one on
                    // exposed file URIs.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                } catch (Exception e) {
                }
                showMessage("PDF save Successfully on Path Document/" + this.fileName + "/bbps");
                Intent target = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the chosen viewer open the MediaStore or FileProvider URI.
                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                target.setDataAndType(pdfUri, "application/pdf");
                try {
                    // The chooser title reminds the user that the PDF password is their customer
                    // ID; if no app can take the intent, nothing further happens.
                    startActivity(Intent.createChooser(target, "Please enter your customer ID as Password for Open PDF File."));
                } catch (ActivityNotFoundException e) {
                }
            } else {
                showErrorMessage("There was an error saving file");
            }
        }

        @Override
        public final void onPreExecute() {
            ShowProgressbar.showProgress(TransactionHistoryActivity.this);
        }
    }

    /**
     * Appends one label and value pair as two borderless cells, which fills exactly one row of a
     * two-column table.
     */
    public static void addReceiptRow(TransactionHistoryActivity transactionHistoryActivity, com.itextpdf.text.Font labelFont, String label, String value, PdfPTable pdfTable) {
        PdfPCell pdfPCellLabel = new PdfPCell(new Paragraph(label, labelFont));
        // String concatenation turns a null value into the text "null" after the colon.
        PdfPCell pdfPCellValue = new PdfPCell(new Paragraph(":   " + value, labelFont));

        pdfPCellLabel.setBorder(PdfPCell.NO_BORDER);
        pdfPCellValue.setBorder(PdfPCell.NO_BORDER);

        pdfTable.addCell(pdfPCellLabel);
        pdfTable.addCell(pdfPCellValue);
    }
}
