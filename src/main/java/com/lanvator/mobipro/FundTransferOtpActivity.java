/*
 * Collects a one-time code for a money transfer, verifies it with the server and turns a
 * successful reply into a receipt dialog and an A4 PDF. The is_imps extra chooses the request
 * kind: without it a regular verify uses request_cd, and with it true a P2A verify uses the extras
 * that putImpsExtras writes. onParsedResponse dispatches on the parser type and stores the first
 * parsed response in verifyResponse or p2aVerifyResponse, with transferMode recording which one.
 * WritePdfTask later reads that stored response, so a successful verify must come before
 * startPdfExport. OtpCountDownTimer swaps the countdown text for the resend icon when it ends, and
 * ReSendOtp swaps them back.
 */
package com.lanvator.mobipro;

import Model.BaseModel;
import Model.FundTransferVerifyReqModel;
import Model.FundTransferVerifyResModel;
import Model.OtpResentResModel;
import Model.P2AFundTransferReqModel;
import Model.P2AFundTransferVerifyReqModel;
import Model.P2AFundTransferVerifyResModel;

import Parser.BaseParser;
import Parser.FundTransferVerifyParser;
import Parser.OtpResentParser;
import Parser.P2AFundTransferVerifyParser;

import Request.FundTransferVerifyRequest;
import Request.P2AFundTransferVerifyRequest;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import unnamed.AppUtils;

import utility.FundTransferDialog;
import utility.MySharedPreferences;
import utility.ShowProgressbar;

/**
 * Calls helpers it does not define, such as showMessage, showErrorMessage, resendOtpRequest,
 * getInputText and navigateToLandingActivity, so they come from BaseActivity.
 */
public class FundTransferOtpActivity extends BaseActivity {

    public ImageView resendIcon;
    public TextView otpTimerView, noteDescView;
    public CountDownTimer otpTimer;
    public EditText otpInput;
    /**
     * Holds the first entry of the parsed regular verify reply. WritePdfTask reads details[0] from
     * it when transferMode is not "Y".
     */
    public FundTransferVerifyResModel verifyResponse;
    /**
     * Holds the first entry of the parsed P2A verify reply. WritePdfTask reads details[0] from it
     * when transferMode is "Y".
     */
    public P2AFundTransferVerifyResModel p2aVerifyResponse;
    // "Y" after an IMPS (P2A) verification, "N" after a regular fund transfer verification
    public static String transferMode = "N";

    /**
     * Values in PDF points for the absolutely placed header text and logo.
     */
    public final int margin = 30, topMargin = 20;
    public final int pageWidth = 595;
    /**
     * 595 by 842 points is A4 portrait, the same size the Document is built with, so the absolute
     * coordinates below land on the page.
     */
    public final int pageHeight = 842;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so setupWindow cannot rely on the views looked up below.
        setupWindow();
        setContentView(R.layout.activity_fund_transfer_otp);
        otpTimerView = findViewById(R.id.OtpTimer);
        resendIcon = findViewById(R.id.OtpResent);
        this.noteDescView = findViewById(R.id.noteDesc);
        otpInput = findViewById(R.id.otp_fundTransferOtp);

        // getStringExtra returns null when the extra is absent.
        String noteDesc = getIntent().getStringExtra("note");
        // The layout's own title stays unless the caller supplies one.
        if (getIntent().hasExtra("title")) {
            TextView noteTitle = findViewById(R.id.title_otp);
            noteTitle.setText(getIntent().getStringExtra("title"));
        }

        noteDescView.setText(noteDesc);

        // 2 * 60000 = 120000 ms, ticking every 1000 ms, so the countdown runs for two minutes
        // before the resend icon appears.
        otpTimer = new OtpCountDownTimer(this, 2 * 60000).start();

        ImageView showOtpIcon = findViewById(R.id.show_FundTrFOTP);

        // The OTP is shown in plain text only while the eye icon is held down.
        showOtpIcon.setOnTouchListener(new OtpRevealTouchListener(this, showOtpIcon));
    }

    public void ReSendOtp(View view) {

        try {
            // Resend otp request handler
            if (!getIntent().hasExtra("is_imps") && !getIntent().getBooleanExtra("is_imps", false)) {
                this.resendOtpRequest(MySharedPreferences.getUserId(this), MySharedPreferences.getActivityCode(this), "FUNDTRF", getIntent().getStringExtra("request_cd"));
            } else {
                // Handling resend otp request for imps transaction
                if (getIntent().hasExtra("is_imps") && getIntent().getBooleanExtra("is_imps", false)) {
                    this.resendOtpRequest(MySharedPreferences.getUserId(this), MySharedPreferences.getActivityCode(this), "P2ATRN", getIntent().getStringExtra("imps_ref_cd"));
                }
            }
        } catch (IllegalBlockSizeException e) {
        } catch (InvalidKeyException e) {
        } catch (BadPaddingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        }

        // restart timer
        otpTimer = new OtpCountDownTimer(this, 2 * 60000).start();
        // Undoes what OtpCountDownTimer.onFinish did: the countdown becomes visible again and the
        // resend icon is hidden until the new timer ends.
        otpTimerView.setVisibility(View.VISIBLE);
        resendIcon.setVisibility(View.GONE);
    }

    public void fundTransfer(View view) {

        // An OTP must have at least five characters. "1234" (length 4) gets the field error and no
        // request is sent, while "12345" passes.
        if (getInputText(findViewById(R.id.otp_fundTransferOtp)).length() <= 4) {
            ((TextView) findViewById(R.id.otp_fundTransferOtp)).setError("Please enter a valid OTP.");
            return;
        }

        try {

            // Same branch choice as ReSendOtp. The regular request takes the user id and activity
            // code from preferences.
            if (!getIntent().hasExtra("is_imps") && !getIntent().getBooleanExtra("is_imps", false)) {
                FundTransferVerifyReqModel request = new FundTransferVerifyReqModel(
                        MySharedPreferences.getUserId(this),
                        MySharedPreferences.getActivityCode(this),
                        getIntent().getStringExtra("request_cd"),
                        getInputText(findViewById(R.id.otp_fundTransferOtp))
                );
                new FundTransferVerifyRequest(this, getFundTrnVerifyUrl()).send(this, request);
            } else {
                // Handling for IMPS account fund transfer verification request
                if (getIntent().hasExtra("is_imps") && getIntent().getBooleanExtra("is_imps", false)) {
                    // Every field except the typed OTP comes from extras written by putImpsExtras.
                    // A null remarks extra is sent as an empty string.
                    P2AFundTransferVerifyReqModel request = new P2AFundTransferVerifyReqModel(
                            getIntent().getStringExtra("user_id"),
                            getIntent().getStringExtra("activity_cd"),
                            getIntent().getStringExtra("acct_no"),
                            getIntent().getStringExtra("imps_ref_cd"),
                            getInputText(findViewById(R.id.otp_fundTransferOtp)),
                            getIntent().getStringExtra("benf_acct_no"),
                            getIntent().getStringExtra("benf_ifsc"),
                            getIntent().getStringExtra("trn_amt"),
                            getIntent().getStringExtra("pin_no"),
                            getIntent().getStringExtra("remarks") == null ? "" : getIntent().getStringExtra("remarks")
                    );
                    new P2AFundTransferVerifyRequest(this, getP2ATrnVerifyUrl()).send(this, request);
                }
            }
        } catch (IllegalBlockSizeException e) {
        } catch (InvalidKeyException e) {
        } catch (BadPaddingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        }
    }

    @Override
    public final void showTimeoutDialog(BaseModel request) {
        // The request is cast to the P2A model, so any other BaseModel passed here raises
        // ClassCastException before a dialog is built.
        P2AFundTransferVerifyReqModel verifyReq = (P2AFundTransferVerifyReqModel) request;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Connection Timeout")
                .setMessage("Your Transaction with Ref.no " + verifyReq.getRefNo()
                        + " has been timed out at beneficiary bank. Please confirm with Bank before initiating again.")
                .setPositiveButton("OK", (dialogInterface, i) -> navigateToLandingActivity())
                .create()
                .show();
    }

    /**
     * Dispatches on the parser type. Each branch reads list.get(0), so a parsed result with
     * no responses throws before any result code is checked.
     */
    @Override
    public final void onParsedResponse(JSONObject response, BaseParser parser) {

        if (parser instanceof FundTransferVerifyParser) {

            // Set before parsing, so a later PDF export reads verifyResponse.
            this.transferMode = "N";
            FundTransferVerifyResModel parsedResponse = (FundTransferVerifyResModel) parser.parse(response);
            this.verifyResponse = (FundTransferVerifyResModel) parsedResponse.list.get(0);

            // Only codes 1 and 0 get a reaction. Any other regular result code leaves the screen
            // unchanged.
            switch (this.verifyResponse.getResultCode()) {
                case 1:
                    showMessage(findViewById(R.id.otp_fundTransferOtp), "Request not found or request expired, please try again.");
                    break;

                case 0:
                    // All receipt fields come from the first detail entry, so code 0 needs at
                    // least one detail.
                    FundTransferDialog dialog = new FundTransferDialog(this,
                            this.verifyResponse.getDetails()[0].getTransactionType(),
                            this.verifyResponse.getDetails()[0].getRefId(),
                            this.verifyResponse.getDetails()[0].getTransactionDate(),
                            this.verifyResponse.getDetails()[0].getOrderingAcctNo(),
                            this.verifyResponse.getDetails()[0].getOrderingAcctName(),
                            this.verifyResponse.getDetails()[0].getBenfAcctNo(),
                            this.verifyResponse.getDetails()[0].getBenfAcctName(),
                            this.verifyResponse.getDetails()[0].getBenfIfsc(),
                            this.verifyResponse.getDetails()[0].getTransferAmount(),
                            this.verifyResponse.getDetails()[0].getRemarks()
                    );

                    // Because the dialog is not cancelable, back or an outside tap cannot close
                    // it. It closes only through code, and every dismissal goes to the landing
                    // screen.
                    dialog.setCancelable(false);
                    dialog.setOnDismissListener(d -> navigateToLandingActivity());
                    // Confirm in the receipt dialog starts the PDF export for the response stored
                    // just above.
                    dialog.dialogClick = new ReceiptDialogClick(this, dialog);
                    dialog.show();
                    break;
            }
        } else {
            // Handling for IMPS transaction verify request
            if (parser instanceof P2AFundTransferVerifyParser) {

                // Set before parsing, so a later PDF export reads p2aVerifyResponse.
                this.transferMode = "Y";
                P2AFundTransferVerifyResModel parsedResponse = (P2AFundTransferVerifyResModel) parser.parse(response);
                this.p2aVerifyResponse = (P2AFundTransferVerifyResModel) parsedResponse.list.get(0);

                // Switch labels match by value, not by their order. Code 5 still reaches its own
                // case even though default comes first, while code 4 or an unlisted code such as 7
                // gets the generic message.
                switch (this.p2aVerifyResponse.getResultCode()) {
                    case 0:
                        // Same receipt dialog as the regular path, built from the P2A reply's
                        // first detail entry.
                        FundTransferDialog dialog = new FundTransferDialog(this,
                                this.p2aVerifyResponse.getDetails()[0].getTransactionType(),
                                this.p2aVerifyResponse.getDetails()[0].getRefId(),
                                this.p2aVerifyResponse.getDetails()[0].getTransactionDate(),
                                this.p2aVerifyResponse.getDetails()[0].getOrderingAcctNo(),
                                this.p2aVerifyResponse.getDetails()[0].getOrderingAcctName(),
                                this.p2aVerifyResponse.getDetails()[0].getBenfAcctNo(),
                                this.p2aVerifyResponse.getDetails()[0].getBenfAcctName(),
                                this.p2aVerifyResponse.getDetails()[0].getBenfIfsc(),
                                this.p2aVerifyResponse.getDetails()[0].getTransferAmount(),
                                this.p2aVerifyResponse.getDetails()[0].getRemarks()
                        );

                        dialog.setCancelable(false);
                        dialog.setOnDismissListener(d -> navigateToLandingActivity());
                        dialog.dialogClick = new ReceiptDialogClick(this, dialog);
                        dialog.show();
                        break;
                    case 1:
                        // The error dialogs for codes 1 to 5 only dismiss themselves, so the user
                        // stays on this screen and can enter the OTP again.
                        AlertDialog.Builder insufficientBalance = new AlertDialog.Builder(this);
                        insufficientBalance.setTitle("Error")
                                .setMessage("The account you are trying to transfer from has insufficient balance.")
                                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
                        insufficientBalance.create().show();
                        break;
                    case 2:
                        AlertDialog.Builder invalidIMPSNo = new AlertDialog.Builder(this);
                        invalidIMPSNo.setTitle("Error")
                                .setMessage("The number is not valid or it is not registered with any account.")
                                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
                        invalidIMPSNo.create().show();
                        break;
                    case 3:
                        AlertDialog.Builder connectionTimeout = new AlertDialog.Builder(this);
                        connectionTimeout.setTitle("Error")
                                .setMessage("The request timed out, please try again.")
                                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
                        connectionTimeout.create().show();
                        break;
                    case 4:
                    default:
                        AlertDialog.Builder somethingWentWrong = new AlertDialog.Builder(this);
                        somethingWentWrong.setTitle("Error")
                                .setMessage("There was an error processing your request, please try again.")
                                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
                        somethingWentWrong.create().show();
                        break;
                    case 5:
                        AlertDialog.Builder serverMessage = new AlertDialog.Builder(this);
                        // The text comes from the server's first detail entry, so this case also
                        // needs at least one detail.
                        serverMessage.setTitle("Error")
                                .setMessage(this.p2aVerifyResponse.getDetails()[0].getMessage())
                                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
                        serverMessage.create().show();
                        break;
                }
            } else {
                // Handling otp resent response
                if (parser instanceof OtpResentParser) {
                    // A resend reply gives feedback only on result 0. Other codes are silent.
                    OtpResentResModel parsedResponse = (OtpResentResModel) parser.parse(response);
                    OtpResentResModel resp = (OtpResentResModel) parsedResponse.list.get(0);

                    switch (resp.getResultCode()) {
                        case 0:
                            // OTP sent successfully
                            showMessage("OTP re-sent successfully.");
                            break;
                    }
                }
            }
        }
    }

    public void goBack(View view) {
        // Calls the superclass back handling directly, whatever this class does for back presses.
        super.onBackPressed();
    }

    /**
     * Entry point for the receipt PDF, called from the receipt dialog's confirm and from a granted
     * storage permission (request 123).
     */
    public final void startPdfExport() {
        // Stops with a message unless external storage is mounted read-write, because the file
        // goes under the external files directory or MediaStore.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showMessage("There was an error occurred in accessing external storage.");
            return;
        }

        new WritePdfTask().execute();
    }

    /**
     * Builds the receipt off the main thread and opens it when done. pdfUri is set during
     * doInBackground, either by createOutputStream or by FileProvider, and onPostExecute reads it
     * to build the view intent.
     */
    public class WritePdfTask extends AsyncTask<Void, Void, Boolean> {

        public Uri pdfUri;
        public String fileName = null;

        @Override
        public final void onPreExecute() {
            ShowProgressbar.showProgress(FundTransferOtpActivity.this);
        }

        @Override
        public final Boolean doInBackground(Void... voids) {

            Date date = new Date();
            // hh is the 12-hour clock and a adds the AM/PM marker. The name has one-second
            // resolution, so two exports in the same second get the same file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy-hh-mm-ss-a");
            String stringDate = dateFormat.format(date);
            fileName = "FundTransfer_" + stringDate + ".pdf";

            Document doc = new Document();
            try {

                try {
                    MySharedPreferences.initStorage(FundTransferOtpActivity.this);
                } catch (Exception ex) {}

                File mFile = null;
                PdfWriter pWriter = null;

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Builds a path in the app's external files directory and creates the folders
                    // if needed. On Q and later only mFile.getName() is used, because the bytes go
                    // to MediaStore.
                    mFile = new File(FundTransferOtpActivity.this.getExternalFilesDir(null), "mobipro/transfer");
                    if (!mFile.exists()) mFile.mkdirs();
                    mFile = new File(mFile, fileName);

                } else {
                    mFile = new File(FundTransferOtpActivity.this.getExternalFilesDir(null), "mobipro/transfer");
                    if (!mFile.exists()) mFile.mkdirs();
                    mFile = new File(mFile, fileName);
                }

                Rectangle pageSize = PageSize.A4;
                doc = new Document(pageSize);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Writes into a new MediaStore Documents entry. createOutputStream also sets
                    // pdfUri as a side effect.
                    pWriter = PdfWriter.getInstance(doc, createOutputStream(FundTransferOtpActivity.this, mFile.getName()));
                } else {
                    // Before Q the file is written directly, and pdfUri comes from FileProvider.getUriForFile
                    // with this authority string so the viewer can read it.
                    pWriter = PdfWriter.getInstance(doc, new FileOutputStream(mFile.getAbsolutePath()));
                    pdfUri = FileProvider.getUriForFile(FundTransferOtpActivity.this, "com.example.banking.fileprovider", mFile);
                }

                // Opened before any content is added, because the direct-content drawing and
                // doc.add calls below need an open document.
                doc.open();

                Font.FontFamily family = Font.FontFamily.HELVETICA;
                Font bankFont = new Font(family, 15, Font.BOLD, new BaseColor(0, 0, 0));
                Font subTitleFont = new Font(family, 12, Font.NORMAL, new BaseColor(0, 0, 0));
                Font boldTextFont = new Font(family, 12, Font.BOLD, new BaseColor(0, 0, 0));
                Font smallBoldFont = new Font(family, 10, Font.BOLD, new BaseColor(0, 0, 0));
                Font headerFont = new Font(family, 13, Font.BOLD, new BaseColor(0, 0, 0));
                Font smallFont = new Font(family, 10, Font.NORMAL, new BaseColor(0, 0, 0));
                Font footerFont = new Font(family, 8, Font.NORMAL, new BaseColor(0, 0, 0));

                BaseFont bold = null;
                BaseFont fontText = null;
                try {
                    // drawText needs BaseFont objects rather than Font, so plain and bold
                    // Helvetica are loaded with CP1252 encoding and not embedded.
                    bold = BaseFont.createFont( BaseFont.HELVETICA_BOLD, BaseFont.CP1252, BaseFont.NOT_EMBEDDED );
                    fontText = BaseFont.createFont( BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED );
                }catch (IOException e){}

                // Left header at x = 30 / 2 = 15 and y = 842 - 20 - 10 = 812, drawn at size 10
                // straight onto the page.
                drawText(
                        pWriter,
                        4,
                        getString(R.string.bank_name),
                        margin / 2, pageHeight - topMargin - 10,
                        fontText, 10
                );

                // Right header at x = (595 - 30) - 80 = 485, on the same 812 baseline as the bank
                // name.
                drawText(
                        pWriter,
                        4,
                        "Fund Transfer Receipt",
                        (pageWidth - margin) - 80, pageHeight - topMargin - 10,
                        fontText, 10
                );

                // The logo resource is decoded and re-encoded as PNG bytes, because iText's
                // Image.getInstance loads from those bytes.
                Bitmap bmp = BitmapFactory.decodeResource(FundTransferOtpActivity.this.getResources(), R.drawable.bank_logo);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                Image image = null;
                try
                {
                    image = Image.getInstance (stream.toByteArray());
                }
                catch (IOException | BadElementException e) { }

                // 80 + 3 gives an 83 by 83 point logo.
                image.scaleAbsolute(80 + 3, 80 + 3);
                image.setAlignment(Element.ALIGN_CENTER);
                // x = 595 / 2 - 41 = 297 - 41 = 256 (integer division), which puts the 83-point
                // logo about centred. y = (842 - 40) - 60 = 742.
                image.setAbsolutePosition(pageWidth / 2 - 41, (pageHeight - (float)topMargin * 2) - 60);

                try {
                    pWriter.getDirectContent().addImage(image);
                }catch (DocumentException e) {}

                Paragraph bankTitleParg = new Paragraph();

                BaseColor borderColor = new BaseColor(0, 0, 0);

                // Content placed absolutely does not move the flowing text, so five blank lines
                // push the title below the logo and header text.
                bankTitleParg.add("\n");
                bankTitleParg.add("\n");
                bankTitleParg.add("\n");
                bankTitleParg.add("\n");
                bankTitleParg.add("\n");

                Paragraph bankTitle = new Paragraph();
                bankTitle.setAlignment(Element.ALIGN_CENTER);
                bankTitle.setFont(bankFont);
                bankTitle.add(getString(R.string.banking_name));

                bankTitleParg.add(bankTitle);

                LineSeparator ls = new LineSeparator();
                ls.setLineColor(borderColor);
                ls.setLineWidth(0.5f);

                bankTitleParg.add(ls);
                bankTitleParg.add("\n");
                bankTitleParg.add("\n");

                doc.add(bankTitleParg);

                // Two-cell row: title on the left, print date on the right. Each cell loses its
                // left, right and top borders, which leaves only a bottom rule under the row.
                PdfPTable printDateTable = new PdfPTable(2);
                printDateTable.setWidthPercentage(100);

                Date now = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                String nDate = sdf.format(now);

                Paragraph printTitleParg = new Paragraph("Fund Transfer Receipt", subTitleFont);
                PdfPCell printTitleCell = new PdfPCell(printTitleParg);

                Paragraph printDateParg = new Paragraph("Print Date : " + nDate, subTitleFont);
                PdfPCell printDateCell = new PdfPCell(printDateParg);

                printTitleCell.setHorizontalAlignment(4);
                printDateCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                printTitleCell.setBorderWidthLeft(0);
                printTitleCell.setBorderWidthRight(0);
                printTitleCell.setBorderWidthTop(0);
                printDateCell.setBorderWidthLeft(0);
                printDateCell.setBorderWidthRight(0);
                printDateCell.setBorderWidthTop(0);

                printTitleCell.setPaddingBottom(15);
                printDateCell.setPaddingBottom(15);

                printDateTable.addCell(printTitleCell);
                printDateTable.addCell(printDateCell);
                doc.add(printDateTable);

                ls = new LineSeparator();
                ls.setLineColor(borderColor);
                ls.setLineWidth(0.5f);
                doc.add(ls);

                PdfPTable accountInfo = new PdfPTable(2);
                accountInfo.setWidthPercentage(100);
                // Relative widths 200 : 395, so the label column gets 200 / 595, about 34 percent
                // of the full-width table.
                accountInfo.setWidths(new int[]{200, 395});

                // "Y" reads p2aVerifyResponse, anything else reads verifyResponse. The chosen
                // response must already be set by onParsedResponse, or this throws.
                if (FundTransferOtpActivity.this.transferMode.equalsIgnoreCase("Y")) {
                    P2AFundTransferVerifyResModel.Response resp = FundTransferOtpActivity.this.p2aVerifyResponse.getDetails()[0];
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Transaction Type", resp.getTransactionType(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Reference ID", resp.getRefId(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Transaction Date", resp.getTransactionDate(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Ordering A/c No.", resp.getOrderingAcctNo(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Ordering A/c Name", resp.getOrderingAcctName(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Beneficiary A/c No.", resp.getBenfAcctNo(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Beneficiary A/c Name", resp.getBenfAcctName(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Beneficiary IFSC Code", resp.getBenfIfsc(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Transfer Amount", resp.getTransferAmount(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Remarks", resp.getRemarks(), accountInfo);
                } else {
                    FundTransferVerifyResModel.Response resp = FundTransferOtpActivity.this.verifyResponse.getDetails()[0];
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Transaction Type", resp.getTransactionType(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Reference ID", resp.getRefId(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Transaction Date", resp.getTransactionDate(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Ordering A/c No.", resp.getOrderingAcctNo(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Ordering A/c Name", resp.getOrderingAcctName(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Beneficiary A/c No.", resp.getBenfAcctNo(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Beneficiary A/c Name", resp.getBenfAcctName(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Beneficiary IFSC Code", resp.getBenfIfsc(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Transfer Amount", resp.getTransferAmount(), accountInfo);
                    addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Remarks", resp.getRemarks(), accountInfo);
                }

                // The status row is fixed text and is not read from either response.
                addReceiptRow(FundTransferOtpActivity.this, subTitleFont, "Status", "Transaction Successful", accountInfo);

                doc.add(accountInfo);

                Paragraph endOfReceiptParg = new Paragraph();
                endOfReceiptParg.add("\n");
                endOfReceiptParg.add("\n");

                doc.add(endOfReceiptParg);

                Paragraph endOfReceipt = new Paragraph();
                endOfReceipt.setAlignment(Element.ALIGN_CENTER);
                endOfReceipt.setFont(subTitleFont);
                endOfReceipt.add("------------------------------------------------------ End of Receipt ------------------------------------------------------");

                doc.add(endOfReceipt);

                // Draws a 1-point rule 40 points above the page bottom, between the document's
                // left and right margins. The under-content layer puts it beneath the flowing
                // content.
                PdfContentByte canvas = pWriter.getDirectContentUnder();
                canvas.moveTo(doc.left(), 40);
                canvas.setLineWidth(1);
                canvas.setColorStroke(borderColor);
                canvas.lineTo(doc.right(), 40);
                canvas.stroke();

                // Footer note drawn at x = 40, y = 20, below the rule at 40, in bold size 12.
                drawText(
                        pWriter,
                        6,
                        "NOTE : This is Mobile App Generated Receipt, Signature Not Required.",
                        40, 20,
                        bold, 12
                );

                // Closing writes out and ends the PDF. true is returned only if every step above
                // ran without throwing, and the two caught exceptions lead to false.
                doc.close();

                return true;
            } catch (FileNotFoundException e) {
            } catch (DocumentException e) {
            }

            return false;
        }

        @Override
        public final void onPostExecute(Boolean status) {
            // The progress indicator is dismissed on both outcomes.
            ShowProgressbar.dismissProgress();
            if (status) {

                try {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                } catch (Exception ex) { }

                // The read grant lets the viewer picked in the chooser open pdfUri. If no activity
                // can handle the chooser, the exception is ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdfUri, "application/pdf");

                try {
                    Intent intent1 = Intent.createChooser(intent, "Fund Transfer Receipt.)");
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                }
            } else {
                showErrorMessage("There was an error while export pdf file");
            }
        }

        /**
         * Available only from Q on, because RELATIVE_PATH needs it. It is called only from the Q
         * branch. It inserts a Documents entry with the file name and PDF MIME type, keeps its Uri
         * in pdfUri and returns a stream to it, or null on IOException.
         */
        public final OutputStream createOutputStream(FundTransferOtpActivity activity, String filename) {
            OutputStream outputStream;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);
                pdfUri = activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                outputStream = activity.getContentResolver().openOutputStream(pdfUri);
            } catch (IOException e) {
                return null;
            }
            return outputStream;
        }
    }

    /**
     * Draws one line of text at absolute page coordinates with no rotation. saveState and
     * restoreState keep the font change from leaking into later direct-content drawing.
     */
    public final void drawText(PdfWriter writer, int align, String text, float x, float y, BaseFont font, float fontSize) {
        writer.getDirectContent().saveState();
        writer.getDirectContent().setFontAndSize(font, fontSize);
        writer.getDirectContent().showTextAligned(align, text, x, y, 0);
        writer.getDirectContent().restoreState();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // The countdown holds this screen, so it stops when the screen goes.
        otpTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // Only request code 123 is handled. Results for other codes are ignored.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted storage permission goes straight on to the export.
                    startPdfExport();
                } else {
                    this.showMessage(this.noteDescView, "This app needs storage permission for storing PDF");
                }
                return;
            }
        }
    }

    /**
     * Each call adds one label cell and one value cell, which fills exactly one row of the
     * two-column table. For example ("Remarks", "rent") gives "Remarks" | ":  rent". A null value
     * is concatenated as ":  null".
     */
    public static void addReceiptRow(FundTransferOtpActivity activity, Font textFont, String lbl, String value, PdfPTable accountInfo) {
        PdfPCell lblCell = new PdfPCell(new Paragraph(lbl, textFont));
        PdfPCell valueCell = new PdfPCell(new Paragraph(":  " + value, textFont));

        lblCell.setBorder(Rectangle.NO_BORDER);
        valueCell.setBorder(Rectangle.NO_BORDER);

        lblCell.setPaddingTop(15);
        valueCell.setPaddingTop(15);

        accountInfo.addCell(lblCell);
        accountInfo.addCell(valueCell);
    }

    /**
     * Writes every extra the P2A branches of fundTransfer and ReSendOtp read. It must be applied
     * to the intent that starts this activity. is_imps set to true selects those branches, and the
     * activity code is taken from preferences rather than from the request.
     */
    public static void putImpsExtras(Context context, Intent intent, P2AFundTransferReqModel request, String refNumber) {
        intent.putExtra("is_imps", true);
        intent.putExtra("user_id", request.getUserId());
        intent.putExtra("activity_cd", MySharedPreferences.getActivityCode(context));
        intent.putExtra("acct_no", request.getAcctNo());
        intent.putExtra("imps_ref_cd", refNumber);
        intent.putExtra("benf_acct_no", request.getBenfAcctNo());
        intent.putExtra("benf_ifsc", request.getBenfIfsc());
        intent.putExtra("trn_amt", request.getTrnAmt());
        intent.putExtra("pin_no", request.getPinNo());
        intent.putExtra("remarks", request.getRemarks());
    }

    /**
     * Shows the OTP in plain text while the eye icon is pressed and masks it again on release.
     */
    static class OtpRevealTouchListener implements View.OnTouchListener {

        public final FundTransferOtpActivity activity;

        public final ImageView eyeIcon;
        public OtpRevealTouchListener(FundTransferOtpActivity activity, ImageView eyeIcon) {
            this.activity = activity;
            this.eyeIcon = eyeIcon;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {

            // Releasing the eye icon, or a cancelled touch, masks the OTP again and keeps the cursor at
            // the end.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.eyeIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye_off));
                this.activity.otpInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                AppUtils.moveCursorToEnd(this.activity.otpInput);
            }

            // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP or
            // ACTION_CANCEL is delivered here and the OTP gets masked again.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.eyeIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye));
                this.activity.otpInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                AppUtils.moveCursorToEnd(this.activity.otpInput);
                return true;
            }

            return false;
        }
    }

    static class OtpCountDownTimer extends CountDownTimer {

        public final FundTransferOtpActivity activity;

        public OtpCountDownTimer(FundTransferOtpActivity activity, long millisInFuture) {
            // The tick interval is 1000 ms, so onTick updates the countdown about once per second.
            super(millisInFuture, 1000);
            this.activity = activity;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Passes the remaining milliseconds and the 1000 ms interval so AppUtils can format
            // the text into the timer view.
            AppUtils.setTimerText(millisUntilFinished, 1000, activity.otpTimerView);
        }

        @Override
        public final void onFinish() {
            // When the two minutes end, the countdown is hidden and the resend icon is shown.
            // ReSendOtp reverses this.
            this.activity.otpTimerView.setVisibility(View.GONE);
            this.activity.resendIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks for the receipt dialog of both transfer kinds. Confirm starts the PDF export, and
     * cancel dismisses the dialog, which returns to landing.
     */
    static class ReceiptDialogClick implements FundTransferDialog.onDialogClick {
        public final FundTransferOtpActivity activity;
        public final FundTransferDialog dialog;

        public ReceiptDialogClick(FundTransferOtpActivity activity, FundTransferDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onConfirm() {
            // The receipt dialog stays open while the export runs. Closing it later still goes to
            // the landing screen through its dismiss listener.
            this.activity.startPdfExport();
        }

        @Override
        public final void onCancel() {
            this.dialog.dismiss();
        }
    }
}
