/*
 * Shows the result of a completed bill payment and can export it as a password-protected PDF
 * receipt. onCreate reads a serialized payment response from the launching intent and copies its
 * first entry into the screen's text views, including up to two custom parameters. Tapping the
 * receipt button, or a granted permission result, starts WritePdfTask. That task shows a progress
 * indicator, builds the PDF off the UI thread with iText, and then offers the file to a PDF viewer
 * through a chooser. Android 10 and later write the file through MediaStore into Documents; older
 * versions write it into the app's external files directory and share a FileProvider URI.
 */
package billpay.activity;

import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import billpay.model.PaymentSuccessRes;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import utility.MySharedPreferences;
import utility.ShowProgressbar;

/**
 * Implements OnClickListener itself so the receipt button can use the activity as its listener;
 * the page geometry fields at the end are instance fields that the inner task reads.
 */
public class PaymentSuccessfullActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound once in onCreate; consumerNoView and businessUnitView may end up holding custom
     * parameter values rather than the fixed response fields.
     */
    public TextView customerNameView, customerMobileView, consumerNoView, businessUnitView, billNumberView, billerCategoryView, billerNameView;
    public TextView paymentDateView, billPeriodView, billDateView, billDueDateView, billAmountView, convFeeView, totalBillAmountView;
    public TextView paymentModeView, paymentStatusView, approvalRefIdView, customParamText1, customParamText2;
    /**
     * Deserialized from the intent in onCreate and read again by createPdf, which uses the same
     * first response entry.
     */
    public PaymentSuccessRes paymentResponse;
    public Button receiptButton;
    public LinearLayout customParamLayout1, customParamLayout2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_payment_success);

        receiptButton = findViewById(R.id.btnBillReceipt);
        // Drops touches delivered while another window covers the button, so a tap on an overlay
        // cannot pass through to the receipt action.
        receiptButton.setFilterTouchesWhenObscured(true);
        receiptButton.setOnClickListener(PaymentSuccessfullActivity.this);
        customerNameView = findViewById(R.id.ps_customer_name);
        customerMobileView = findViewById(R.id.ps_customer_mobileno);
        consumerNoView = findViewById(R.id.ps_consumerno);
        businessUnitView = findViewById(R.id.ps_bu);
        billerCategoryView = findViewById(R.id.ps_biller_category);
        billerNameView = findViewById(R.id.ps_biller_name);
        billNumberView = findViewById(R.id.ps_bill_number);
        paymentDateView = findViewById(R.id.ps_payment_date);
        billPeriodView = findViewById(R.id.ps_bill_period);
        billDateView = findViewById(R.id.ps_bill_date);
        billDueDateView = findViewById(R.id.ps_bill_due_date);
        billAmountView = findViewById(R.id.ps_bill_amount);
        convFeeView = findViewById(R.id.ps_conv_fee);
        totalBillAmountView = findViewById(R.id.ps_total_bill_amount);
        paymentModeView = findViewById(R.id.ps_payment_mode);
        paymentStatusView = findViewById(R.id.ps_payment_status);
        approvalRefIdView = findViewById(R.id.ps_approval_ref_id);

        customParamLayout1 = findViewById(R.id.ps_view1);
        customParamLayout2 = findViewById(R.id.ps_view2);
        customParamText1 = findViewById(R.id.ps_txt1);
        customParamText2 = findViewById(R.id.ps_txt2);

        // Precondition: the intent must carry a PaymentSuccessRes under PAYMENT_RES whose response
        // list has at least one entry; only index 0 is displayed.
        paymentResponse = (PaymentSuccessRes) getIntent().getSerializableExtra("PAYMENT_RES");

        PaymentSuccessRes.RESPONSE res = paymentResponse.getResponse().get(0);

        customerNameView.setText(res.getCustomerName());
        customerMobileView.setText(res.getPayerMobileNo());
        consumerNoView.setText(res.getConsumerNo());
        billerCategoryView.setText(res.getBillerCategory());
        billerNameView.setText(res.getBillerName());
        billNumberView.setText(res.getBillNumber());
        paymentDateView.setText(res.getBillPayDateTime());
        billPeriodView.setText(res.getBillPeriod());
        billDateView.setText(res.getBillDate());
        billDueDateView.setText(res.getBillDueDate());
        billAmountView.setText(res.getBillAmount());
        convFeeView.setText(res.getConvFee());
        totalBillAmountView.setText(res.getTotalAmount());
        paymentModeView.setText(res.getPaymentMode());
        paymentStatusView.setText(res.getPaymentStatus());
        approvalRefIdView.setText(res.getApprovalRefId());

        // A first custom parameter relabels row one and replaces the consumer number set above; a
        // second fills the business unit row, which nothing else sets. The second shows only when
        // the list has exactly two entries, so with three or more only the first appears; a null
        // or empty list leaves both rows at their layout visibility.
        List<PaymentSuccessRes.RESPONSE.CUSTOMPARAM> customParam = res.getCustomParams();
        if(customParam != null){
            if(customParam.size() >= 1){
                customParamLayout1.setVisibility(View.VISIBLE);
                customParamText1.setText(customParam.get(0).getParamName());
                consumerNoView.setText(customParam.get(0).getParamValue());
            }
            if(customParam.size() == 2){
                customParamLayout2.setVisibility(View.VISIBLE);
                customParamText2.setText(customParam.get(1).getParamName());
                businessUnitView.setText(customParam.get(1).getParamValue());
            }
        }
    }

    /**
     * Reports RESULT_OK to the activity that started this one, then closes this screen.
     */
    public void goBack(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Starts the export only when external storage is mounted, since both save paths in
        // createPdf write to external storage.
        if (v.getId() == R.id.btnBillReceipt) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                new WritePdfTask().execute();
            } else {
                showMessage("There was an error occurred in accessing external storage.");
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread.
     * fileName and pdfUri are set during createPdf and read back in onPostExecute. An AsyncTask
     * instance runs only once, so each export creates a new one.
     */
    public class WritePdfTask extends AsyncTask<Void, Void, Boolean> {
        public String fileName = null;
        public Uri pdfUri;

        @Override
        protected void onPreExecute() {
            ShowProgressbar.showProgress(PaymentSuccessfullActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return createPdf();
        }

        /**
         * Hides the progress indicator started in onPreExecute, then either opens the saved file
         * or reports that createPdf failed.
         */
        protected void onPostExecute(Boolean result) {
            ShowProgressbar.dismissProgress();
            if (result) {
                try {
                    // Installs a VM policy built with no detections or penalties, replacing any
                    // earlier one before the intent leaves the app; any failure here is ignored so
                    // the viewer still launches.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                } catch (Exception e) {
                }
                Intent targetPdf = new Intent(Intent.ACTION_VIEW);
                // Lets the chosen viewer read pdfUri.
                targetPdf.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setFlags above replaced every flag with the read grant. pdfUri is a MediaStore
                // or FileProvider content URI, depending on the branch createPdf took.
                targetPdf.setDataAndType(pdfUri, "application/pdf");
                try {
                    // The chooser title tells the user that the PDF password is the customer ID,
                    // which matches the password createPdf sets. If no app can handle the intent,
                    // the exception is swallowed and nothing is shown.
                    startActivity(Intent.createChooser(targetPdf, "Please enter your customer ID as Password for Open PDF File."));
                } catch (ActivityNotFoundException e) {
                }
            } else {
                showErrorMessage("There was an error saving file");
            }
        }

        /**
         * Used on Android 10 and later: inserts a row into the external MediaStore files
         * collection, named fileName, typed as PDF and placed under Documents, then opens a stream
         * to it. RELATIVE_PATH exists only from API 29, so createPdf calls this only at Q or
         * above. Stores the new row's URI in pdfUri for onPostExecute and returns null if an
         * IOException is thrown.
         */
        public OutputStream createOutputStream(PaymentSuccessfullActivity context, String fileName) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);

                pdfUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                return context.getContentResolver().openOutputStream(pdfUri);
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Returns true only after the whole document is written and closed; a DocumentException or
         * FileNotFoundException returns false. Header text and the three logos are drawn at
         * absolute coordinates on the writer's direct content, while paragraphs and tables flow
         * down from the top margin. Runs of blank lines therefore push the flowing content below
         * the drawn items.
         */
        public Boolean createPdf() {
            PaymentSuccessfullActivity activity = PaymentSuccessfullActivity.this;
            int sdk = Build.VERSION.SDK_INT;

            Date todaysDate = new Date();
            // Uses a 12-hour clock with an AM/PM marker and second resolution, so two exports in
            // the same second produce the same name.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy-hh-mm-ss-a");

            fileName = "BBPS_bill_receipt_" + dateFormat.format(todaysDate) + ".pdf";

            // Serves as both the user and the owner password below; if reading the customer ID
            // throws, the value stays as initialised here.
            String pdfPassword = "";
            try {
                pdfPassword = MySharedPreferences.getCustomerId(activity);
            } catch (Exception e) {
            }

            // The directory is created on every API level, but on Q and above only pdfFile's name
            // is used, because the bytes go through MediaStore.
            File externalFilesDir = activity.getExternalFilesDir(null);
            File outputDir = (sdk >= Build.VERSION_CODES.Q) ? new File(externalFilesDir, "mobipro/bbps") : new File(externalFilesDir, "mobipro/bbps");

            if (!outputDir.exists()) outputDir.mkdirs();

            File pdfFile = new File(outputDir, fileName);

            Document document;
            PdfWriter pdfWriter;
            Font title, normal;
            BaseFont baseFont = null;

            try {
                document = new Document(PageSize.A4);
                // Picks the sink by API level: a MediaStore stream on Q and above, or a plain file
                // below it. That file is shared through a FileProvider whose authority must match
                // a provider declared in the app manifest.
                if (sdk >= Build.VERSION_CODES.Q)
                    pdfWriter = PdfWriter.getInstance(document, createOutputStream(activity, pdfFile.getName()));
                else {
                    String pdfPath = pdfFile.getAbsolutePath();
                    pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
                    pdfUri = FileProvider.getUriForFile(activity, "com.dmbank.mobipro.fileprovider", pdfFile);
                }
                // Encryption must be configured before document.open() writes the header. It uses
                // 128-bit standard encryption, grants printing as the only permission, and leaves
                // document metadata unencrypted.
                pdfWriter.setEncryption(pdfPassword.getBytes(),
                        pdfPassword.getBytes(),
                        PdfWriter.ALLOW_PRINTING,
                        PdfWriter.STANDARD_ENCRYPTION_128 | PdfWriter.DO_NOT_ENCRYPT_METADATA);
                document.open();
                // These fonts style paragraphs and table cells; baseFont below is used only for
                // text drawn directly on the page.
                title = new Font(Font.FontFamily.HELVETICA, 15.0f, Font.BOLD, new BaseColor(0, 0, 0));
                normal = new Font(Font.FontFamily.HELVETICA, 12.0f, Font.NORMAL, new BaseColor(0, 0, 0));
                try {
                    BaseFont baseFontBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
                    baseFont = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);


                } catch (IOException ignored) {
                }
                String bankName = getString(R.string.bank_name);                                    //top header first section
                // The PDF origin is bottom-left, so this puts the bank name near the top-left
                // corner at x = 30 / 2 = 15 and y = 842 - 20 - 10 = 812.
                float x = horizontalMargin / 2;
                float y = pageHeight - verticalMargin - 10;
                // saveState and restoreState bracket each font change so it does not carry over to
                // later drawing on the direct content.
                pdfWriter.getDirectContent().saveState();
                pdfWriter.getDirectContent().setFontAndSize(baseFont, 10);
                pdfWriter.getDirectContent().showTextAligned(Element.ALIGN_TOP, bankName, x, y, 0);
                pdfWriter.getDirectContent().restoreState();
                String text = "Bill Payment Receipt";                                             //top header second section
                // x = 595 - 30 - 95 = 470, so the title, about 92 pt wide at 10 pt, ends inside
                // the right margin.
                x = pageWidth - horizontalMargin - 95;
                // Uses the same baseline as the bank name, 812, so the two header texts line up.
                y = pageHeight - verticalMargin - 10;
                pdfWriter.getDirectContent().saveState();
                pdfWriter.getDirectContent().setFontAndSize(baseFont, 10);
                pdfWriter.getDirectContent().showTextAligned(Element.ALIGN_TOP, text, x, y, 0);
                pdfWriter.getDirectContent().restoreState();
                Image bankLogo = null;
                Bitmap bankLogoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bank_logo);
                ByteArrayOutputStream bankLogoStream = new ByteArrayOutputStream();
                bankLogoBitmap.compress(Bitmap.CompressFormat.PNG, 100, bankLogoStream);
                try {
                    bankLogo = Image.getInstance(bankLogoStream.toByteArray());
                } catch (IOException | BadElementException ignored) {
                }
                // The logo is 83 x 83 points. With integer division, x = 595 / 2 - 41 = 297 - 41 =
                // 256, so it spans 256 to 339 around the page centre. Its bottom edge sits at y =
                // 842 - 40 - 60 = 742.
                int size = 83;                                                 // middle image
                bankLogo.scaleAbsolute(size, size);
                bankLogo.setAlignment(Element.ALIGN_CENTER);
                bankLogo.setAbsolutePosition((pageWidth) / 2 - 41, pageHeight - verticalMargin * 2 - 60);

                try {
                    pdfWriter.getDirectContent().addImage(bankLogo);
                } catch (DocumentException e) {
                }

                // Five blank lines move the flowing text below the absolutely placed logo before
                // the centred banking name and a 0.5 point rule are written.
                Paragraph headerParagraph = new Paragraph();
                BaseColor lineSpaceColor = new BaseColor(0, 0, 0);
                headerParagraph.add("\n");
                headerParagraph.add("\n");
                headerParagraph.add("\n");
                headerParagraph.add("\n");
                headerParagraph.add("\n");

                Paragraph bankingNameParagraph = new Paragraph();
                bankingNameParagraph.setAlignment(Element.ALIGN_CENTER);
                bankingNameParagraph.setFont(title);
                bankingNameParagraph.add(getString(R.string.banking_name));
                headerParagraph.add(bankingNameParagraph);

                LineSeparator lineSpace = new LineSeparator();
                lineSpace.setLineColor(lineSpaceColor);
                lineSpace.setLineWidth(0.5f);

                headerParagraph.add(lineSpace);

                headerParagraph.add("\n");
                headerParagraph.add("\n");
                document.add(headerParagraph);

                // Scaled to 105 x 33 at x = 450, this logo ends at 555, 40 points from the right
                // edge; its bottom is at y = 842 - 40 - 160 = 642.
                Image sideLogoImg = null;                                                 // right-side logo
                Bitmap sideLogoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icn_tjsb);
                ByteArrayOutputStream sideLogoStream = new ByteArrayOutputStream();
                sideLogoBitmap.compress(Bitmap.CompressFormat.PNG, 100, sideLogoStream);
                try {
                    sideLogoImg = Image.getInstance(sideLogoStream.toByteArray());

                } catch (IOException | BadElementException ignored) {
                }


                int sideLogoWidth = 105;
                sideLogoImg.scaleAbsolute(sideLogoWidth, 33);
                sideLogoImg.setAlignment(Element.ALIGN_RIGHT);
                sideLogoImg.setAbsolutePosition(450, pageHeight - verticalMargin * 2 - 160);
                try {
                    pdfWriter.getDirectContent().addImage(sideLogoImg);
                } catch (DocumentException e) {
                }

                // Same 105 x 33 size and x as the logo above, with its bottom edge 30 points lower
                // at y = 612.
                Image bbpsImg = null;                                                 // Bharat Bill Pay logo below it
                Bitmap bbpsBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_bharat_bill_pay);
                ByteArrayOutputStream bbpsStream = new ByteArrayOutputStream();
                bbpsBitmap.compress(Bitmap.CompressFormat.PNG, 100, bbpsStream);
                try {
                    bbpsImg = Image.getInstance(bbpsStream.toByteArray());
                } catch (IOException | BadElementException ignored) {
                }
                bbpsImg.scaleAbsolute(sideLogoWidth, 33);
                bbpsImg.setAlignment(Element.ALIGN_RIGHT);
                bbpsImg.setAbsolutePosition(450, pageHeight - verticalMargin * 2 - 190);

                try {
                    pdfWriter.getDirectContent().addImage(bbpsImg);
                } catch (DocumentException e) {
                }

                // Five more blank lines clear the two right-hand logos before the tables start.
                Paragraph space = new Paragraph();
                space.add("\n");
                space.add("\n");
                space.add("\n");
                space.add("\n");
                space.add("\n");

                document.add(space);


                // Two equal columns span the full text width, with the title on the left and the
                // print date on the right. Only the bottom borders are kept, drawing one rule
                // under the row, and bottom padding spaces the text above it.
                PdfPTable dateTable = new PdfPTable(2);
                dateTable.setWidthPercentage(100);

                Date printDate = new Date();
                DateFormat dateF = new SimpleDateFormat("dd-MMM-yyyy");
                //DataHeader

                Paragraph titleParagraph = new Paragraph("Payment Receipt", normal);
                PdfPCell titleCell = new PdfPCell(titleParagraph);

                // Holds the date only, unlike the file name, which carries the time down to
                // seconds.
                String printDateText = "Print Date : " + dateF.format(printDate);

                Paragraph printDateParagraph = new Paragraph(printDateText, normal);
                PdfPCell printDateCell = new PdfPCell(printDateParagraph);

                titleCell.setHorizontalAlignment(Element.ALIGN_TOP);
                printDateCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                titleCell.setBorderWidthLeft(0);
                titleCell.setBorderWidthRight(0);
                titleCell.setBorderWidthTop(0);

                printDateCell.setBorderWidthLeft(0);
                printDateCell.setBorderWidthRight(0);
                printDateCell.setBorderWidthTop(0);

                titleCell.setPaddingBottom(15);
                printDateCell.setPaddingBottom(15);

                dateTable.addCell(titleCell);
                dateTable.addCell(printDateCell);
                document.add(dateTable);

                // Reads the same first response entry that onCreate displayed.
                PaymentSuccessRes.RESPONSE receipt = paymentResponse.getResponse().get(0);
                BaseColor lineColor = new BaseColor(0, 0, 0);
                LineSeparator line = new LineSeparator();
                line.setLineColor(lineColor);
                line.setLineWidth(0.5f);

                headerParagraph.add(line);

                // Each addReceiptRow call adds one key cell and one value cell, filling exactly
                // one row of this two-column table, so the order of the calls below is the row
                // order of the receipt.
                PdfPTable receiptTable = new PdfPTable(2);
                receiptTable.setWidthPercentage(100);

                addReceiptRow(activity, normal, "Transaction Ref Id", receipt.getTransactionRefId(), receiptTable);
                addReceiptRow(activity, normal, "Payer Mobile No", receipt.getPayerMobileNo(), receiptTable);
                addReceiptRow(activity, normal, "Payment Mode", receipt.getPaymentMode(), receiptTable);
                addReceiptRow(activity, normal, "Payment Channel", receipt.getPaymentChannel(), receiptTable);
                addReceiptRow(activity, normal, "Customer Name", receipt.getCustomerName(), receiptTable);
                addReceiptRow(activity, normal, "Approval Ref Id", receipt.getApprovalRefId(), receiptTable);

                // Uses the same selection as onCreate: the first custom parameter if present, and
                // the second only when there are exactly two. Concatenating with an empty string
                // turns a null name into the text null before it reaches Paragraph.
                List<PaymentSuccessRes.RESPONSE.CUSTOMPARAM> customParam = receipt.getCustomParams();
                if(customParam != null){
                    if(customParam.size() >= 1){
                        addReceiptRow(activity, normal, (""+customParam.get(0).getParamName()), customParam.get(0).getParamValue(), receiptTable);
                    }
                    if(customParam.size() == 2){
                        addReceiptRow(activity, normal, (""+customParam.get(1).getParamName()), customParam.get(1).getParamValue(), receiptTable);
                    }
                }

                addReceiptRow(activity, normal, "Biller Category", receipt.getBillerCategory(), receiptTable);
                addReceiptRow(activity, normal, "Biller Name", receipt.getBillerName(), receiptTable);
                addReceiptRow(activity, normal, "Biller Id", receipt.getBillerId(), receiptTable);
                addReceiptRow(activity, normal, "Biller Number", receipt.getBillNumber(), receiptTable);
                addReceiptRow(activity, normal, "Biller Period", receipt.getBillPeriod(), receiptTable);
                addReceiptRow(activity, normal, "Bill Date", receipt.getBillDate(), receiptTable);
                addReceiptRow(activity, normal, "Bill Due Date", receipt.getBillDueDate(), receiptTable);
                addReceiptRow(activity, normal, "Bill Pay DateTime", receipt.getBillPayDateTime(), receiptTable);
                addReceiptRow(activity, normal, "Bill Amount", receipt.getBillAmount(), receiptTable);
                addReceiptRow(activity, normal, "Conv. Fee", receipt.getConvFee(), receiptTable);
                addReceiptRow(activity, normal, "Total Amount Rs.", receipt.getTotalAmount(), receiptTable);
                addReceiptRow(activity, normal, "Payment Status", receipt.getPaymentStatus(), receiptTable);

                document.add(receiptTable);

                // Writes the final PDF structure; the file is not readable until this runs.
                document.close();
                return true;
            } catch (DocumentException | FileNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Appends a borderless key cell and a value cell whose text starts with a colon and three
     * spaces. String concatenation prints a null value as the text null.
     */
    public static void addReceiptRow(PaymentSuccessfullActivity activity, Font normal, String key, String value, PdfPTable receiptTable){
        PdfPCell cellKey = new PdfPCell(new Paragraph(key, normal));
        PdfPCell cellValue = new PdfPCell(new Paragraph(":   " + value, normal));
        cellKey.setBorder(PdfPCell.NO_BORDER);
        cellValue.setBorder(PdfPCell.NO_BORDER);
        receiptTable.addCell(cellKey);
        receiptTable.addCell(cellValue);
    }

    /**
     * Handles request code 123 only. On a grant it repeats onClick's storage check and export. A
     * denial, or an empty result array from a cancelled request, shows a message anchored to the
     * receipt button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    new WritePdfTask().execute();
                } else {
                    showMessage("There was an error occurred in accessing external storage.");
                }
            } else {
                showMessage(receiptButton, "This app needs storage permission for storing PDF");
            }
        }
    }


    /**
     * Header layout constants in PDF points; 595 x 842 is the A4 size, matching the PageSize.A4
     * given to the Document. These margins place only the absolutely drawn header items, while the
     * Document keeps its own margins for flowing content.
     */
    public final int horizontalMargin = 30, verticalMargin = 20;
    public final int pageWidth = 595, pageHeight = 842;
}
