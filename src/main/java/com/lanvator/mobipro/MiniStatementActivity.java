/*
 * Loads the user's operative accounts into a spinner, fetches a mini statement for the chosen
 * account, shows its rows in a list, sends narration edits, and exports the shown statement to a
 * password-protected PDF. Server replies arrive in onParsedResponse, which branches on the
 * parser's type. The account reply builds accountAdapter, the statement reply builds
 * statementAdapter, and the narration reply only shows a message. onItemSelected turns a spinner
 * choice into a statement request, so the account list must arrive first. Export reads both
 * adapters, and WritePdfTask builds the file off the main thread before opening it in a viewer.
 */
package com.lanvator.mobipro;

import Adapters.DropDown;
import Adapters.MiniStatementWithHdrAdapter;
import Adapters.SpinnerAdapter;

import Model.BaseModel;
import Model.MiniStatementReqModel;
import Model.MiniStatementWithHdrResModel;
import Model.OperativeAccountReqModel;
import Model.OperativeAccountResModel;
import Model.UpdateNarrationReqModel;
import Model.UpdateNarrationResModel;

import Parser.BaseParser;
import Parser.MiniStatementParser;
import Parser.OperativeAccountParser;
import Parser.UpdateNarrationParser;

import Request.MiniStatementRequest;
import Request.OperativeAccountRequest;
import Request.UpdateNarrationRequest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import utility.MyEnum;
import utility.MySharedPreferences;
import utility.PdfHelper;
import utility.ShowProgressbar;

/**
 * Acts as its own spinner listener, so account selection is handled in onItemSelected below.
 */
public class MiniStatementActivity extends BaseActivity implements AdapterView.OnItemSelectedListener{

    public Spinner accountSpinner;
    /**
     * Both are hidden when the statement reply reports no transactions and shown again when rows
     * arrive, so the export control only appears with data.
     */
    public View transactionLayout,exportLayout;
    public ListView transactionList;
    /**
     * Holds the statement last shown in the list. It stays null until a statement with rows
     * arrives, and an empty reply leaves it unchanged. Export reads all of its lists and header
     * fields.
     */
    public MiniStatementWithHdrAdapter statementAdapter;
    /**
     * Built from the account reply. Position 0 is a placeholder whose account number and response
     * are null, so real accounts start at position 1.
     */
    public SpinnerAdapter accountAdapter;
    /**
     * Status line for states with no list to show: no account chosen, no accounts, or no
     * transactions.
     */
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_mini_statement);

        accountSpinner = findViewById(R.id.accountList_miniStatement);
        transactionLayout = findViewById(R.id.transactionLayout_miniStatement);
        exportLayout = findViewById(R.id.exportPdf_miniStatement);
        transactionList = findViewById(R.id.transactionList_miniStatement);
        messageView = findViewById(R.id.message_miniStatement);

        try {
            // The account list is requested as soon as the views are bound, with a progress
            // display. Its reply builds the spinner in onParsedResponse.
            OperativeAccountRequest accountRequest = new OperativeAccountRequest(this, MyEnum.displayProgress.Show);
            OperativeAccountReqModel accountReqModel = null;
            try {
                // User ID and session key come from preferences; the two literal arguments are
                // passed to the model as they stand.
                accountReqModel = new OperativeAccountReqModel(MySharedPreferences.getUserId(this), MySharedPreferences.getSessionKey(this), "SBCATLCC", "ALL");
            } catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException ignored) {}
            accountRequest.send(this, accountReqModel);
        } catch (Exception ignored) {}

    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onParsedResponse(JSONObject reader, BaseParser parser) {
        // Branches on the parser's runtime type, and each branch reads only the first model of the
        // parsed list.
        if(parser instanceof OperativeAccountParser){
            OperativeAccountResModel responseModel = (OperativeAccountResModel) parser.parse(reader).list.get(0);
            // Status 0 means accounts were returned; any other status shows the not-found
            // messages. A status of 0 with a null response array leaves the spinner as it was.
            if (responseModel.getStatus() == 0) {
                OperativeAccountResModel.Response accountResponse[] = responseModel.getResponses();
                if (accountResponse != null) {
                    ShowProgressbar.showProgress(this);
                    ArrayList<DropDown> items = new ArrayList<>();
                    String accountType;
                    // Placeholder row goes first, so the prompt sits at position 0 and
                    // onItemSelected can ignore it.
                    items.add(new DropDown(null,"Select Account Number",null));
                    for (int i = 0; i < accountResponse.length; i++) {
                        accountType = accountResponse[i].getAccountType();
                        // Keeps only the four listed type codes, matched without regard to case.
                        // For example, a type of "sb01" is kept and any other code is skipped, so
                        // the spinner can hold fewer entries than the reply.
                        if(!(accountType.equalsIgnoreCase("SB01") || accountType.equalsIgnoreCase("CA01") || accountType.equalsIgnoreCase("TL01") || accountType.equalsIgnoreCase("CC01"))){
                            continue;
                        }
                        // The label is number, dash, name. The full response object rides along so
                        // the PDF task can read it back by position.
                        items.add(new DropDown(accountResponse[i].getAccountNumber(), accountResponse[i].getAccountNumber() + " - " + accountResponse[i].getAccountName(),accountResponse[i]));
                    }
                    accountAdapter = new SpinnerAdapter(this,items);
                    accountSpinner.setAdapter(accountAdapter);
                    // The listener is set after the adapter, so statement requests can only start
                    // once the list exists.
                    accountSpinner.setOnItemSelectedListener(this);
                    // When the caller passed an account number, selecting its position fires
                    // onItemSelected and loads that statement without user input.
                    if(getIntent().hasExtra("account_no")){
                        accountSpinner.setSelection(accountAdapter.getPositionOf(getIntent().getStringExtra("account_no")));
                    }
                    ShowProgressbar.dismissProgress();
                }
            } else {
                showMessage(accountSpinner,"Oops ! No account(s) found to display.");
                messageView.setText("Accounts not found.");
            }
        }
        else if(parser instanceof MiniStatementParser){
            MiniStatementWithHdrResModel statementModel = (MiniStatementWithHdrResModel) parser.parse(reader).list.get(0);
            // Status 1 is the only value treated as an empty statement; every other status is read
            // as having rows.
            if(statementModel.getStatus() == 1){
                // INVISIBLE rather than GONE keeps the space of these layouts reserved while the
                // message shows.
                transactionLayout.setVisibility(View.INVISIBLE);
                exportLayout.setVisibility(View.INVISIBLE);
                messageView.setText("No transactions found for this account.");
            }
            else {
                transactionLayout.setVisibility(View.VISIBLE);
                exportLayout.setVisibility(View.VISIBLE);
                // A fresh adapter is built for each reply and filled field by field. Its eight
                // lists are parallel, and index i of each describes the same transaction.
                MiniStatementWithHdrAdapter adapter = new MiniStatementWithHdrAdapter();
                adapter.activity = this;
                MiniStatementWithHdrResModel.Response response[] = statementModel.getResponses();
                adapter.tranDates = new ArrayList<>();
                adapter.valueDates = new ArrayList<>();
                adapter.narrations = new ArrayList<>();
                adapter.chequeRefs = new ArrayList<>();
                adapter.amounts = new ArrayList<>();
                adapter.isCredit = new ArrayList<>();
                adapter.tranIds = new ArrayList<>();
                adapter.balances = new ArrayList<>();
                // One list entry per transaction row
                adapter.transactionCount = response[0].getTransactions().length;
                for (int i = 0; i < adapter.transactionCount; i++) {
                    // Only the first response object is read. Its transaction array sets the row
                    // count, so all eight lists end with the same length.
                    MiniStatementWithHdrResModel.Response.AcctTrn trn = response[0].getTransactions()[i];
                    adapter.tranDates.add(trn.getTranDate());
                    adapter.valueDates.add(trn.getValueDate());
                    adapter.narrations.add(trn.getNarration());
                    adapter.chequeRefs.add(trn.getChequeRef());
                    adapter.amounts.add(trn.getAmount());
                    // Credit is an exact, case-sensitive match on "C". Any other marker, such as
                    // "D" or "c", counts as a debit and lands in the PDF's debit column.
                    adapter.isCredit.add(trn.getDrCr().equals("C"));
                    adapter.tranIds.add(trn.getTranId());
                    adapter.balances.add(trn.getBalance());
                }
                // Header fields come from the first header of the first response and feed the
                // PDF's account and branch tables.
                MiniStatementWithHdrResModel.Response.AcctHDR header = response[0].getHeaders()[0];
                adapter.customerId = header.getCustomerId();
                adapter.accountNumber = header.getAccountNumber();
                adapter.accountName = header.getAccountName();
                adapter.accountType = header.getAccountType();
                adapter.openingDate = header.getOpeningDate();
                adapter.panNumber = header.getPanNumber();
                adapter.ckycNumber = header.getCkycNumber();
                adapter.balance = header.getBalance();
                adapter.printDateTime = header.getPrintDateTime();
                adapter.interestRate = header.getInterestRate();
                adapter.address = header.getAddress();
                adapter.email = header.getEmail();
                adapter.branchCode = header.getBranchCode();
                adapter.branchName = header.getBranchName();
                adapter.branchAddress = header.getBranchAddress();
                adapter.phoneNumber = header.getPhoneNumber();
                adapter.ifscCode = header.getIfscCode();
                adapter.micrCode = header.getMicrCode();
                adapter.branchEmail = header.getBranchEmail();
                adapter.drawingPower = header.getDrawingPower();
                adapter.odLimit = header.getOdLimit();
                adapter.accountTypeCode = header.getAccountTypeCode();
                adapter.jointNominee = header.getJointNominee();
                // Assigned only after every field is set, so export sees this adapter only once it
                // is filled.
                statementAdapter = adapter;
                transactionList.setAdapter(adapter);
            }
        }
        else if(parser instanceof UpdateNarrationParser){
            UpdateNarrationResModel updateModel = (UpdateNarrationResModel) parser.parse(reader).list.get(0);
            // Status 0 is success and any other status asks the user to retry; the list is not
            // changed either way.
            if(updateModel.getStatus() == 0){
                showMessage(transactionList,"Narration updated successfully.");
            }
            else {
                showMessage(transactionList,"Unable to update narration, please try again.");
            }

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the placeholder. It only updates the status line and sends nothing, and
        // statementAdapter keeps whatever statement was loaded before.
        if(position == 0){
            messageView.setText("Account not selected");
            return;
        }
        // Each real selection sends a new statement request to the URL from getMiniStatementUrl,
        // and its reply replaces the list.
        String accNo = accountAdapter.getItem(position).accountNumber;
        try {
            MiniStatementReqModel getTrnReq = new MiniStatementReqModel(MySharedPreferences.getUserId(this), MySharedPreferences.getSessionKey(this),accNo);
            MiniStatementRequest transactionRequest = new MiniStatementRequest(this, getMiniStatementUrl());
            transactionRequest.send(this, getTrnReq);
        }
        catch(IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException ignored){}

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sends the edited narration for one transaction. The outcome is reported through the
     * UpdateNarrationParser branch of onParsedResponse.
     */
    public void updateNarration(String tranID,String narration){
        try{
            // Built with the user ID and session key from preferences, like the other requests on
            // this screen.
            UpdateNarrationReqModel narrModel = new UpdateNarrationReqModel(MySharedPreferences.getUserId(this),MySharedPreferences.getSessionKey(this),tranID,narration);
            UpdateNarrationRequest narrReq = new UpdateNarrationRequest(this);
            narrReq.send(this,narrModel);

        }
        catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException ignored){}
    }

    @Override
    public void onRequestFailed(BaseModel model) {
        // One message for any failed request reported here, anchored on the spinner whichever call
        // failed.
        showMessage(accountSpinner, "Network Error! Please check your connection or check for application update in Play Store.");
    }

    /**
     * Entry point for the export control. It returns silently while no statement has been loaded
     * and warns when the loaded one has no rows, so startPdfExport can assume statementAdapter
     * holds data.
     */
    public void exportToPdf(View view) {
        if(statementAdapter == null)
            return;
        if(statementAdapter.transactionCount == 0){
            showMessage(accountSpinner,"No data to export.");
            return;
        }
        startPdfExport();

    }

    /**
     * Request code matched in onRequestPermissionsResult; a grant for it restarts the export.
     */
    private static final int REQ_CODE_WRITE_PERMISSION = 106;


    /**
     * Needs mounted external storage. Otherwise it shows an error and starts no task.
     */
    public void startPdfExport() {
        String state = Environment.getExternalStorageState();
        if(!Environment.MEDIA_MOUNTED.equals(state)){
            showMessage( "There was an error occurred in accessing external storage.");
            return;
        }
        // The account is that of the statement shown (the spinner may be back on its prompt), fixed
        // when the task is created, not when it runs.
        WritePdfTask task = new WritePdfTask(accountAdapter.getPositionOf(statementAdapter.accountNumber));
        task.execute();
    }

    /**
     * Same effect as the system back key.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled; results for any other code fall through with no
        // action.
        switch (requestCode) {
            case REQ_CODE_WRITE_PERMISSION:
                // An empty result array, which the platform can deliver when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPdfExport();
                } else {
                    showMessage(accountSpinner,"This app needs storage permission for storing PDF");
                }
                break;
        }
    }


    /**
     * Runs the PDF build on a background thread, between a progress display in onPreExecute and
     * the viewer launch in onPostExecute. As an inner class, it reads the activity's
     * accountAdapter and statementAdapter directly.
     */
    public class WritePdfTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Set in doInBackground and read in onPostExecute for the success message.
         */
        public String fileName = null;
        public final int accountPosition;
        /**
         * Taken from PdfHelper once the file is opened; onPostExecute hands it to the viewer
         * intent.
         */
        public Uri pdfUri;
        public WritePdfTask(int accountPosition) {

            this.accountPosition = accountPosition;
        }

        @Override
        public void onPreExecute() {
            ShowProgressbar.showProgress(MiniStatementActivity.this);
        }

        @Override
        public Boolean doInBackground(Void... arg0) {
            // accountPosition is the spinner index of the shown statement's account, captured when
            // the export started. Index 0 is the "Select Account Number" placeholder built with a
            // null response, so it must be a real account here.
            OperativeAccountResModel.Response resObj = accountAdapter.getItem(accountPosition).response;
            // One timestamp names the file. The pattern gives a two-digit day, short month name
            // and four-digit year, then 12-hour time to the second with an AM/PM marker, so two
            // exports in the same second get the same name.
            Date dNow = new Date( );
            SimpleDateFormat fileNameFormat = new SimpleDateFormat ("dd-MMM-yyyy-hh-mm-ss-a");
            String accNumber =resObj.getAccountNumber();
            // Keeps only the last six characters, so an account number ending in 567890 yields
            // _Mini_XXXX567890_. The number must have at least six characters, or substring
            // throws.
            accNumber = accNumber.substring(accNumber.length() - 6);
            fileName = getString(R.string.bank_short_name)+"_Mini_XXXX"+accNumber+"_"+ fileNameFormat.format(dNow) + ".pdf";
            boolean success = true;
            String password = "";
            try{
                password = MySharedPreferences.getCustomerId(MiniStatementActivity.this);
            }
            catch (Exception ignored){}
            File directory, pdfFile;
            // Files go under mobipro/statements inside the app's external Documents directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                directory = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mobipro/statements");
            } else {
                directory = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mobipro/statements");
            }
            // mkdirs also creates any missing parent folders.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            pdfFile = new File(directory.getAbsolutePath(), fileName);
            // An earlier file of the same name, such as one from an export in the same second, is
            // removed before writing.
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            try {
                // The PDF is written with the customer ID from preferences as its password. That
                // is what the success message tells the user. helper.fileUri is later opened in
                // the viewer.
                PdfHelper helper = new PdfHelper(pdfFile, MiniStatementActivity.this, resObj.getAccountNumber() , "", "", password);
                pdfUri = helper.fileUri;

                // Four blank lines push the details table down from the top of the first page.
                Paragraph paragraph= new Paragraph();
                paragraph.add("\n");
                paragraph.add("\n");
                paragraph.add("\n");
                paragraph.add("\n");
                // Two columns in a 260:210 ratio take about 55% and 45% of the full width: account
                // details on the left, branch details on the right.
                PdfPTable topTable = new PdfPTable(new float[]{260,210});
                topTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                topTable.getDefaultCell().setBorderWidthBottom(0.4f);
                topTable.setWidthPercentage(100);

                // Filled before being added to the paragraph, so the paragraph carries the
                // completed table.
                addAccountDetails(topTable);
                paragraph.add(topTable);
                paragraph.add("\n");
                // The header's print time from the statement reply goes into the heading.
                String title = "Account Mini Statement( Last 10 Transactions upto "+statementAdapter.printDateTime+" )";
                Paragraph heading = new Paragraph(title);
                paragraph.add(heading);
                paragraph.add("\n");

                // One alignment per column, in column order. The same array serves the header row
                // and the data rows, so it must keep seven entries.
                int alignment[] = {Element.ALIGN_CENTER, Element.ALIGN_CENTER, Element.ALIGN_LEFT, Element.ALIGN_CENTER, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT};
                helper.document.add(paragraph);
                // The relative widths sum to 7.2, so narration gets about 28% of the width, the
                // date columns about 11% each, and the other four 12.5% each.
                helper.table = new PdfPTable(new float[]{0.8f, 0.8f, 2, 0.9f, 0.9f, 0.9f, 0.9f});
                helper.table.setWidthPercentage(100);
                helper.addHeaderRow(alignment, helper.themeColor, "TRN. Date", "Value Date", "Narration", "Chq/Ref.No", "Debit", "Credit", "Closing Bal");
                // Credit column: amount for credit rows, blank otherwise
                ArrayList<String> credit = new ArrayList<>();
                // Both loops run over amounts.size(), which equals transactionCount because the
                // statement branch fills every list once per transaction.
                int transactionSize = statementAdapter.amounts.size();
                ArrayList<String> amount = statementAdapter.amounts;
                ArrayList<Boolean> isCreditList = statementAdapter.isCredit;
                // For amounts ["500", "200"] with isCredit [true, false], credit becomes ["500",
                // ""] and debit becomes ["", "200"], so each amount shows in exactly one column.
                for (int i = 0; i < transactionSize; i++) {
                    credit.add(isCreditList.get(i) ? amount.get(i) : "");
                }

                // Debit column: amount for debit rows, blank otherwise
                ArrayList<String> debit = new ArrayList<>();
                transactionSize = statementAdapter.amounts.size();
                amount = statementAdapter.amounts;
                isCreditList = statementAdapter.isCredit;
                for (int i = 0; i < transactionSize; i++) {
                    debit.add(!isCreditList.get(i) ? amount.get(i) : "");
                }
                // Column lists are passed in header order: the two dates, narration, reference,
                // debit, credit, balance.
                helper.addRows(statementAdapter.transactionCount, helper.rowFont, helper.rowColor, alignment, helper.themeColor, statementAdapter.tranDates, statementAdapter.valueDates, statementAdapter.narrations, statementAdapter.chequeRefs, debit, credit, statementAdapter.balances);
                // Footer first, then close. Close finishes the file, and the file is ready for the
                // viewer only after it.
                helper.addFooter();
                helper.close();
            } catch (FileNotFoundException | DocumentException e) {

                // Only a file-not-found or an iText document error marks the export as failed;
                // onPostExecute then shows the save error.
                success = false;
            }
            return success;
        }

        /**
         * Builds the two cells of the top table: a left box of account details and a right cell of
         * branch details. An exception inside stops cell building here without failing the export.
         */
        public void addAccountDetails(PdfPTable topTable) {
            try {
                // This border applies to cells added through the default cell, which includes the
                // left box added at the end.
                topTable.getDefaultCell().setBorderWidth(0.4f);

                Paragraph para1 = new Paragraph("Customer ID");
                Paragraph value1 = new Paragraph(": " + statementAdapter.customerId);
                Paragraph para2 = new Paragraph("A/c Name");
                Paragraph value2 = new Paragraph(": " + statementAdapter.accountName);
                Paragraph para3 = new Paragraph("Opening Date");
                Paragraph value3 = new Paragraph(": " + statementAdapter.openingDate);

                Paragraph para4 = new Paragraph("CKYC No.");
                Paragraph value4 = new Paragraph(": " + statementAdapter.ckycNumber);
                Paragraph para5 = new Paragraph("PAN No");
                Paragraph value5 = new Paragraph(": " + statementAdapter.panNumber);

                Paragraph para6 = new Paragraph("A/c Number");
                Paragraph value6 = new Paragraph(": " + statementAdapter.accountNumber);
                Paragraph para7 = new Paragraph("A/c Type");
                Paragraph value7 = new Paragraph(": " + statementAdapter.accountType);
                Paragraph para8 = new Paragraph("Address");
                // The address value has no colon prefix here; addressb adds it below.
                Paragraph value8 = new Paragraph(statementAdapter.address + "\n");
                Paragraph para9 = new Paragraph("Email ID");
                Paragraph value9 = new Paragraph(": " + statementAdapter.email + "\n");
                Paragraph para10 = new Paragraph("OD Limit");
                Paragraph value10 = new Paragraph(": "+statementAdapter.odLimit);
                Paragraph para11 = new Paragraph("Drawing Power");
                Paragraph value11 = new Paragraph(": "+statementAdapter.drawingPower);
                Paragraph para12 = new Paragraph("Balance");
                Paragraph value12 = new Paragraph(": " + statementAdapter.balance);

                Paragraph para13 = new Paragraph("Currency");
                Paragraph value13 = new Paragraph(": INR");
                Paragraph para14 = new Paragraph("Int. Rate");
                Paragraph value14 = new Paragraph(": "+statementAdapter.interestRate);

                Paragraph para15 = new Paragraph("Br.Code");
                Paragraph value15 = new Paragraph(": " + statementAdapter.branchCode);
                Paragraph para16 = new Paragraph("A/c Branch");
                Paragraph value16 = new Paragraph(": "+statementAdapter.branchName );
                Paragraph para17 = new Paragraph("Address");
                Paragraph value17 = new Paragraph(": "+statementAdapter.branchAddress+",\n ");
                // Copies the branch address content, prefix included, so it can sit in the value
                // column beside the Address label.
                Paragraph para18 = new Paragraph(value17.getContent());
                Paragraph para19 = new Paragraph("Phone No.");
                Paragraph value19 = new Paragraph(": " + statementAdapter.phoneNumber);
                Paragraph para20 = new Paragraph("Email ID");
                Paragraph value20 = new Paragraph(": " + statementAdapter.branchEmail);
                Paragraph para21 = new Paragraph("MICR Code");
                Paragraph value21 = new Paragraph(": " + statementAdapter.micrCode);
                Paragraph para22 = new Paragraph("IFSC Code");
                Paragraph value22 = new Paragraph(": " + statementAdapter.ifscCode);
                Paragraph para24 = new Paragraph("Joint/Nominee");
                Paragraph value24 = new Paragraph(": "+ statementAdapter.jointNominee);

                // Prefixes the customer address with a colon to match the other values; para25 is
                // the copy shown in the table.
                Paragraph addressb = new Paragraph(": "+value8.getContent());
                Paragraph para25 = new Paragraph(addressb.getContent());

                // A blank cell with only a bottom rule, used in pairs as a full-width separator
                // row.
                PdfPCell borderCell = new PdfPCell(new Phrase(" "));
                borderCell.setPaddingTop(1);
                borderCell.setPaddingBottom(1);
                borderCell.setBorder(Rectangle.NO_BORDER);
                borderCell.setBorderWidthBottom(0.4f);


                // Label and value columns in a 2:5 ratio take about 29% and 71%. Cells fill row by
                // row, so each label must be followed by its value.
                PdfPTable table = new PdfPTable(new float[]{2, 5});
                table.getDefaultCell().setBorderWidth(0);
                table.setSpacingBefore(5.0f);
                // Light grey background for cells added through the default cell, such as the
                // joint/nominee pair.
                BaseColor backgroundColor = new BaseColor(249, 249, 249);
                table.getDefaultCell().setBackgroundColor(backgroundColor);


                // Explicit cells drop the border and use small top and bottom padding to keep rows
                // tight. The address rows get slightly more bottom padding.
                PdfPCell savingName = new PdfPCell(para2);

                savingName.setPaddingTop(1);
                savingName.setPaddingBottom(1);
                savingName.setBorder(Rectangle.NO_BORDER);
                table.addCell(savingName);

                PdfPCell savingNameValue = new PdfPCell(value2);
                savingNameValue.setPaddingTop(1);
                savingNameValue.setPaddingBottom(1);
                savingNameValue.setBorder(Rectangle.NO_BORDER);
                table.addCell(savingNameValue);

                PdfPCell customerID = new PdfPCell(para1);

                customerID.setPaddingTop(1);
                customerID.setPaddingBottom(1);
                customerID.setBorder(Rectangle.NO_BORDER);
                table.addCell(customerID);

                PdfPCell customerValue1 = new PdfPCell(value1);
                customerValue1.setPaddingTop(1);
                customerValue1.setPaddingBottom(1);
                customerValue1.setBorder(Rectangle.NO_BORDER);
                table.addCell(customerValue1);

                PdfPCell accountNumber = new PdfPCell(para6);

                accountNumber.setPaddingTop(1);
                accountNumber.setPaddingBottom(1);
                accountNumber.setBorder(Rectangle.NO_BORDER);
                table.addCell(accountNumber);

                PdfPCell accountNumberValue = new PdfPCell(value6);
                accountNumberValue.setPaddingTop(1);
                accountNumberValue.setPaddingBottom(1);
                accountNumberValue.setBorder(Rectangle.NO_BORDER);
                table.addCell(accountNumberValue);

                PdfPCell accountType = new PdfPCell(para7);
                accountType.setPaddingTop(1);
                accountType.setPaddingBottom(1);
                accountType.setBorder(Rectangle.NO_BORDER);
                table.addCell(accountType);

                PdfPCell accountTypeValue = new PdfPCell(value7);

                accountTypeValue.setPaddingTop(1);
                accountTypeValue.setPaddingBottom(1);
                accountTypeValue.setBorder(Rectangle.NO_BORDER);
                table.addCell(accountTypeValue);

                PdfPCell openDate = new PdfPCell(para3);

                openDate.setPaddingTop(1);
                openDate.setPaddingBottom(1);
                openDate.setBorder(Rectangle.NO_BORDER);
                table.addCell(openDate);

                PdfPCell openDateVal = new PdfPCell(value3);
                openDateVal.setPaddingTop(1);
                openDateVal.setPaddingBottom(1);
                openDateVal.setBorder(Rectangle.NO_BORDER);
                table.addCell(openDateVal);

                PdfPCell addressPara = new PdfPCell(para8);
                addressPara.setPaddingTop(1);
                addressPara.setPaddingBottom(2);
                addressPara.setBorder(Rectangle.NO_BORDER);
                table.addCell(addressPara);

                PdfPCell addressPara1 = new PdfPCell(para25);
                addressPara1.setPaddingTop(1);
                addressPara1.setPaddingBottom(2);
                addressPara1.setBorder(Rectangle.NO_BORDER);
                table.addCell(addressPara1);

                PdfPCell ckycPara = new PdfPCell(para4);
                ckycPara.setPaddingBottom(1);
                ckycPara.setPaddingTop(1);
                ckycPara.setBorder(Rectangle.NO_BORDER);
                table.addCell(ckycPara);

                PdfPCell ckycVal = new PdfPCell(value4);
                ckycVal.setPaddingBottom(1);
                ckycVal.setPaddingTop(1);
                ckycVal.setBorder(Rectangle.NO_BORDER);
                table.addCell(ckycVal);

                PdfPCell panPara = new PdfPCell(para5);
                panPara.setPaddingBottom(1);
                panPara.setPaddingTop(1);
                panPara.setBorder(Rectangle.NO_BORDER);
                table.addCell(panPara);

                PdfPCell panVal = new PdfPCell(value5);
                panVal.setPaddingBottom(1);
                panVal.setPaddingTop(1);
                panVal.setBorder(Rectangle.NO_BORDER);
                table.addCell(panVal);


                PdfPCell emailPara = new PdfPCell(para9);
                emailPara.setPaddingBottom(1);
                emailPara.setPaddingTop(1);
                emailPara.setBorder(Rectangle.NO_BORDER);
                table.addCell(emailPara);

                PdfPCell emailParaVal = new PdfPCell(value9);

                emailParaVal.setPaddingBottom(1);
                emailParaVal.setPaddingTop(1);
                emailParaVal.setBorder(Rectangle.NO_BORDER);
                table.addCell(emailParaVal);

                PdfPCell balancePara = new PdfPCell(para12);
                balancePara.setPaddingBottom(1);
                balancePara.setPaddingTop(1);
                balancePara.setBorder(Rectangle.NO_BORDER);
                table.addCell(balancePara);

                PdfPCell balanceVal = new PdfPCell(value12);
                balanceVal.setPaddingBottom(1);
                balanceVal.setPaddingTop(1);
                balanceVal.setBorder(Rectangle.NO_BORDER);
                table.addCell(balanceVal);

                PdfPCell currencyParam = new PdfPCell(para13);
                currencyParam.setPaddingBottom(1);
                currencyParam.setPaddingTop(1);
                currencyParam.setBorder(Rectangle.NO_BORDER);
                table.addCell(currencyParam);

                PdfPCell currencyValue = new PdfPCell(value13);
                currencyValue.setPaddingBottom(1);
                currencyValue.setPaddingTop(1);
                currencyValue.setBorder(Rectangle.NO_BORDER);
                table.addCell(currencyValue);


                // The interest rate row appears only for CC01 and TL01 accounts with a non-empty
                // rate. equals makes this check case-sensitive, unlike the spinner filter.
                if ((statementAdapter.accountTypeCode.equals("CC01") || statementAdapter.accountTypeCode.equals("TL01")) && statementAdapter.interestRate != null && !statementAdapter.interestRate.isEmpty()) {
                    PdfPCell intRatePara = new PdfPCell(para14);
                    intRatePara.setPaddingBottom(1);
                    intRatePara.setPaddingTop(1);
                    intRatePara.setBorder(Rectangle.NO_BORDER);
                    table.addCell(intRatePara);

                    PdfPCell intRateVal = new PdfPCell(value14);
                    intRateVal.setPaddingBottom(1);
                    intRateVal.setPaddingTop(1);
                    intRateVal.setBorder(Rectangle.NO_BORDER);
                    table.addCell(intRateVal);
                }
                // OD limit and drawing power appear only for CC01, and each appears on its own
                // only when its value is non-empty.
                if (statementAdapter.accountTypeCode.equals("CC01")) {
                    if(statementAdapter.odLimit != null && !statementAdapter.odLimit.isEmpty()){
                        PdfPCell odLimitLabel = new PdfPCell(para10);
                        odLimitLabel.setPaddingBottom(1);
                        odLimitLabel.setPaddingTop(1);
                        odLimitLabel.setBorder(Rectangle.NO_BORDER);
                        table.addCell(odLimitLabel);

                        PdfPCell odLimitValue = new PdfPCell(value10);
                        odLimitValue.setPaddingBottom(1);
                        odLimitValue.setPaddingTop(1);
                        odLimitValue.setBorder(Rectangle.NO_BORDER);
                        table.addCell(odLimitValue);
                    }
                    if(statementAdapter.drawingPower != null && !statementAdapter.drawingPower.isEmpty()){
                        PdfPCell drawingPowerLabel = new PdfPCell(para11);
                        drawingPowerLabel.setPaddingBottom(1);
                        drawingPowerLabel.setPaddingTop(1);
                        drawingPowerLabel.setBorder(Rectangle.NO_BORDER);
                        table.addCell(drawingPowerLabel);

                        PdfPCell drawingPowerValue = new PdfPCell(value11);
                        drawingPowerValue.setPaddingBottom(1);
                        drawingPowerValue.setPaddingTop(1);
                        drawingPowerValue.setBorder(Rectangle.NO_BORDER);
                        table.addCell(drawingPowerValue);
                    }
                }

                // When a joint holder or nominee is present, the two border cells first fill one
                // whole row as a rule. The pair is then added through the default cell, which
                // gives it the grey background.
                if(statementAdapter.jointNominee != null && !statementAdapter.jointNominee.isEmpty()) {

                    table.addCell(borderCell);
                    table.addCell(borderCell);

                    table.addCell(para24);
                    table.addCell(value24);
                }
                // Wraps the details table in a one-column table so it sits inside a single cell of
                // topTable.
                PdfPTable tableBorder = new PdfPTable(new float[]{1});
                tableBorder.getDefaultCell().setBorderWidth(0);
                tableBorder.addCell(table);
                PdfPCell detailsCell = new PdfPCell();
                detailsCell.setBorder(Rectangle.NO_BORDER);
                detailsCell.addElement(tableBorder);
                // This fills the left column of topTable; branchCell below fills the right and
                // completes the row.
                topTable.addCell(tableBorder);
                // Same 2:5 layout at the full width of its cell, with cells added through a
                // default cell that has no border.
                PdfPTable branchTable = new PdfPTable(new float[]{2, 5});
                branchTable.getDefaultCell().setBorderWidth(0);
                branchTable.setWidthPercentage(100f);

                branchTable.setSpacingBefore(10.0f);

                branchTable.addCell(para16);
                branchTable.addCell(value16);

                branchTable.addCell(para15);
                branchTable.addCell(value15);

                branchTable.addCell(para22);
                branchTable.addCell(value22);

                branchTable.addCell(para21);
                branchTable.addCell(value21);

                // The address pair uses para18 as its value, the copy of value17.
                branchTable.addCell(para17);
                branchTable.addCell(para18);

                branchTable.addCell(para19);
                branchTable.addCell(value19);

                branchTable.addCell(para20);
                branchTable.addCell(value20);

                // Only a left border, separating it from the account box, plus a thin bottom rule.
                PdfPCell branchCell = new PdfPCell();
                branchCell.setBorder(Rectangle.LEFT);
                branchCell.setBorderWidthBottom(0.2f);
                branchCell.addElement(branchTable);
                topTable.addCell(branchCell);


            }catch (Exception e){}
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Dismissed first, so the progress display goes away whether the export succeeded or
            // failed.
            ShowProgressbar.dismissProgress();
            if(result){
                try {
                    StrictMode.VmPolicy vmPolicy  =  new StrictMode.VmPolicy.Builder(). build();
                    StrictMode. setVmPolicy ( vmPolicy );
                }catch(Exception ignored){}
                // Names the file and repeats the password hint.
                showMessage("Mini Statement PDF file Successfully Export to Document " + fileName + ". \nPDF Password is your customer ID.");

                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                // Lets the chosen viewer read the URI; setFlags replaces any flags already on the
                // intent.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(pdfUri, "application/pdf");

                try {
                    // A chooser lets the user pick a PDF viewer, and its title repeats the
                    // password hint. If no activity can start, the exception is ignored and only
                    // the message remains.
                    startActivity(Intent.createChooser(shareIntent, "Please enter your customer ID as Password for Open PDF File."));
                } catch (ActivityNotFoundException ignored) {

                }
            }
            else{
                // Reached only when doInBackground returned false.
                showErrorMessage( "There was an error saving file");
            }
        }
    }
}
