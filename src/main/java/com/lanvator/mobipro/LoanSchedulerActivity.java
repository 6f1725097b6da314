/*
 * Lets the user pick a loan account, fetch its repayment schedule, show a summary with an
 * expandable instalment list, and export the schedule to a PDF. Account numbers come from the
 * preference cache or, if none are cached, from an accounts request whose response
 * CacheAccountsTask stores before the spinner is filled. Choosing an account sends a schedule
 * request; both responses come back through onParsedResponse, which tells them apart by parser
 * type. The fields accountNumbers, selectedPosition, scheduleResponse and adapter carry state from
 * selection and response handling into the PDF export, which WritePdfTask runs off the main
 * thread.
 */
package com.lanvator.mobipro;

import Adapters.LoanSchedulerAdapter;

import ItemDecorators.OperativeAccountItemDecoration;

import Model.BaseModel;
import Model.LoanSchedulerReqModel;
import Model.LoanSchedulerResModel;
import Model.OperativeAccountReqModel;
import Model.OperativeAccountResModel;

import Parser.BaseParser;
import Parser.LoanSchedulerParser;
import Parser.OperativeAccountParser;

import Request.LoanSchedulerRequest;
import Request.OperativeAccountRequest;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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

public class LoanSchedulerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Spinner position of the prompt that setupAccountSpinner inserts, so real accounts start at
     * position 1.
     */
    public static final int NO_SELECTION_INDEX = 0;
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_CODE_PERMISSION = 928;
    public Spinner accountSpinner;
    /**
     * Last spinner position that held a real account; stays 0 until one is chosen and keeps its
     * old value when the prompt is chosen again.
     */
    public int selectedPosition;
    public TextView errorText, accountNameText, accountNumberText, disbursementDateText, disbursementAmountText;
    public TextView installmentTypeText, installmentAmountText, numberOfInstallmentsText, installmentRateText,moreLessText;
    public View scheduleView;
    /**
     * Account numbers with the prompt at index 0, so a spinner position indexes this list
     * directly.
     */
    public ArrayList accountNumbers;
    public LinearLayout showMoreView,exportPdfLayout;
    public ScrollView scrollView;
    public AppCompatImageView showMoreLessImage;
    /**
     * Whether the instalment list is shown; flipped only by toggleDetails.
     */
    public boolean detailsExpanded = false;


    public RecyclerView scheduleList;
    /**
     * Most recent schedule response of any status; the PDF export reads its instalments from here.
     */
    public LoanSchedulerResModel scheduleResponse;
    /**
     * Set only after a status 0 schedule response; exportToPdf does nothing while it is null.
     */
    public LoanSchedulerAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so any window setup it does is in place before the layout
        // is inflated.
        setupWindow();

        setContentView(R.layout.activity_loan_scheduler); // Inflate the activity layout

        // Initialize UI components
        accountSpinner = findViewById(R.id.accountList_chequeBookIssues);
        errorText = findViewById(R.id.errorText_chequeBookIssues);
        scheduleView = findViewById(R.id.view_loansch);
        accountNameText = findViewById(R.id.sch_acname);
        accountNumberText = findViewById(R.id.sch_acno);
        disbursementDateText = findViewById(R.id.sch_disb_date);
        disbursementAmountText = findViewById(R.id.sch_disb_amount);
        installmentTypeText = findViewById(R.id.sch_inst_tpye);
        installmentAmountText = findViewById(R.id.sch_inst_amount);
        numberOfInstallmentsText = findViewById(R.id.sch_no_inst);
        installmentRateText = findViewById(R.id.sch_inst_rate);
        moreLessText = findViewById(R.id.loansch_morelesstxt);
        exportPdfLayout = findViewById(R.id.exportPdf_loanscheduler);

        scrollView = findViewById(R.id.loan_scroll);

        showMoreView = findViewById(R.id.showMore_viewsch);
        showMoreLessImage = findViewById(R.id.showMoreLess_img);

        // The row and its arrow image both send clicks to onClick, which toggles the instalment
        // list.
        showMoreView.setOnClickListener(this);
        showMoreLessImage.setOnClickListener(this);

        scheduleList = findViewById(R.id.loansch_list);

        // Fetch account data
        try {
            // A cached list that is non-null and non-empty is used as is; otherwise the accounts
            // are fetched and cached first.
            if (MySharedPreferences.getAccountNumbers(this) != null && MySharedPreferences.getAccountNumbers(this).size() > 0) {
                setupAccountSpinner();
            } else {
                // The answer arrives in onParsedResponse through OperativeAccountParser, and a
                // failure arrives in onRequestFailed.
                OperativeAccountRequest request = new OperativeAccountRequest(this, MyEnum.displayProgress.Show);
                OperativeAccountReqModel accountsRequest = null;
                try {
                    // Built from the stored user ID and auth token; if reading them throws, the
                    // catch leaves the model null.
                    accountsRequest = new OperativeAccountReqModel(
                            MySharedPreferences.getUserId(this),
                            MySharedPreferences.getAuthToken(this),
                            "ALL",
                            "TL"
                    );
                } catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException e) {
                }
                request.send(this, accountsRequest);
            }
        } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
        }
    }

    @Override
    public final void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
        // Check if a valid account number is selected, excluding the first item which is a prompt
        if (position == LoanSchedulerActivity.NO_SELECTION_INDEX) {
            // The prompt sends no request, so the views keep whatever the last schedule response
            // set.
            errorText.setText("Account not selected");
            return;
        }
        // Stored only for a real account, and read later by the PDF export, as is and as
        // selectedPosition - 1.
        selectedPosition = position;


        // Position and list index agree because the prompt sits at index 0 of both; position 2,
        // for example, sends the second real account number.
        String accountNumber = (String) this.accountNumbers.get(position);
        try {
            // Prepare request model for loan scheduler details
            LoanSchedulerReqModel model = new LoanSchedulerReqModel(MySharedPreferences.getUserId(this), MySharedPreferences.getAuthToken(this), accountNumber);
            // The response is handled by the LoanSchedulerParser branch of onParsedResponse.
            new LoanSchedulerRequest(this).send(this, model);
        } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Exception handled silently without notifying user
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onParsedResponse(JSONObject response, BaseParser parser) {
        if (parser instanceof OperativeAccountParser) {
            // Only the first parsed element is used as the accounts response.
            OperativeAccountResModel accountsResponse = (OperativeAccountResModel) parser.parse(response).list.get(0);

            // Handle response based on status code
            if (accountsResponse.getStatus() != 0) {
                // Any non-zero status counts as no accounts, and the spinner stays unfilled.
                showMessage(accountSpinner, "Oops ! No account(s) found to display.");
            }else {
                // Caching runs in the background, and the spinner is filled only after it
                // finishes.
                new CacheAccountsTask(this, accountsResponse).execute();
            }

        }  else if (parser instanceof LoanSchedulerParser) {
            // Stored before the status is checked, so even an error response replaces the one the
            // PDF export would read.
            scheduleResponse = (LoanSchedulerResModel) parser.parse(response).list.get(0);

            // Status 1 hides the summary, list and export button; status 0 fills them; any other
            // status leaves the screen as it was.
            if (scheduleResponse.getStatus() == 1) {
                exportPdfLayout.setVisibility(View.INVISIBLE);
                scheduleList.setVisibility(View.GONE);
                scheduleView.setVisibility(View.GONE);

                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Loan Scheduler account's detail not found.");
            }

            else if (scheduleResponse.getStatus() == 0) {
                scheduleView.setVisibility(View.VISIBLE);

                // The header fields are taken only from the first response, and an empty array
                // leaves the previous values shown.
                LoanSchedulerResModel.Response[] res = scheduleResponse.getResponses();
                if (res.length > 0) {
                    LoanSchedulerResModel.Response account = res[0];
                    accountNameText.setText(account.getAccountName());
                    accountNumberText.setText(account.getAccountNumber());
                    disbursementDateText.setText(account.getDisbursementDate());
                    disbursementAmountText.setText(account.getDisbursementAmount());
                    installmentTypeText.setText(account.getInstallmentType());
                    installmentAmountText.setText(account.getInstallmentAmount());
                    numberOfInstallmentsText.setText(account.getInstallmentCount());
                    installmentRateText.setText(account.getInstallmentRate());
                }

                exportPdfLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                // The list stays hidden after each new schedule until the user expands it through
                // toggleDetails.
                scheduleList.setVisibility(View.GONE);

                // Create and set up the adapter for the detailed schedule
                LoanSchedulerAdapter adapter = new LoanSchedulerAdapter();
                adapter.context = this;
                adapter.items = new ArrayList();
                LoanSchedulerResModel.Response[] responses = scheduleResponse.getResponses();
                if (responses.length > 0) {
                    LoanSchedulerResModel.Response.Details[] transactions = responses[0].getDetails();
                    // Each detail entry becomes one map keyed by column name, so the adapter holds
                    // one row per instalment.
                    adapter.itemCount = transactions.length;

                    for (int i = 0; i < adapter.itemCount; i++) {
                        LoanSchedulerResModel.Response.Details transaction = transactions[i];
                        SimpleArrayMap map = new SimpleArrayMap();
                        map.put("INST_DT", transaction.getInstallmentDate());
                        map.put("BEGIN_AMT", transaction.getBeginAmount());
                        map.put("INST_RS", transaction.getInstallmentAmount());
                        map.put("PRINS_DMND", transaction.getPrincipalDemand());
                        map.put("INT_DMND", transaction.getInterestDemand());
                        map.put("END_AMT", transaction.getEndAmount());
                        adapter.items.add(map);
                    }
                }

                // Recounted from the items so that an empty response array, which skips the loop,
                // leaves itemCount at 0.
                adapter.itemCount = adapter.items.size();
                // Published to the field only once it is filled, which is what exportToPdf checks.
                this.adapter = adapter;

                // Set up RecyclerView for the detailed schedule
                scheduleList.setLayoutManager(new LinearLayoutManager(this));
                // One decoration for the list, however many schedules are shown.
                if (scheduleList.getItemDecorationCount() == 0) {
                    scheduleList.addItemDecoration(new OperativeAccountItemDecoration(10));
                }
                // Replaces any adapter from an earlier schedule, so rows from the previous account
                // are not kept.
                scheduleList.setAdapter(adapter);
            }

        }
    }


    @Override
    public final void onRequestFailed(BaseModel request) {
        // Shown for either request, since both use this screen as their callback.
        showMessage(accountSpinner, "Network Error! Please check your connection or check for application update in Play Store.");
    }


    /**
     * Fills the account spinner with the cached account numbers.
     */
    public final void setupAccountSpinner() {
        try {
            // Retrieve cached account numbers from shared preferences
            accountNumbers = MySharedPreferences.getAccountNumbers(this);

        } catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException e) {
        }

        // If no account numbers are found, return early
        if (accountNumbers == null) {
            return;
        }

        // Add a prompt to the spinner
        accountNumbers.add(NO_SELECTION_INDEX, "Select Account Number");

        // Set up the spinner adapter
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accountNumbers);
        accountSpinner.setAdapter(spinnerAdapter);
        // Registered after the adapter is set, so the first selection the spinner reports arrives
        // here and lands on the prompt.
        accountSpinner.setOnItemSelectedListener(this);
    }


    /**
     * Copies the account numbers out of an accounts response and saves both them and the full
     * account records to preferences off the main thread, then fills the spinner.
     */
    public class CacheAccountsTask extends AsyncTask<Void, Void, Void> {

        public final OperativeAccountResModel accountsResponse;
        /**
         * Used only to show the progress indicator; the spinner is filled through the enclosing
         * activity.
         */
        public final Activity context;

        public CacheAccountsTask(Activity context, OperativeAccountResModel accountsResponse) {
            this.context = context;
            this.accountsResponse = accountsResponse;
        }

        @Override
        protected void onPreExecute() {
            ShowProgressbar.showProgress(this.context);
        }

        @Override
        protected Void doInBackground(Void... args) {
            LoanSchedulerActivity activity = LoanSchedulerActivity.this;
            OperativeAccountResModel.Response[] accounts = this.accountsResponse.getResponses();
            // Numbers are collected in response order, the same order the full records are saved
            // in, so index i in both cached lists refers to the same account.
            ArrayList accountNumberList = new ArrayList();
            for (int i = 0; i < accounts.length; i++) {
                accountNumberList.add(accounts[i].getAccountNumber());
            }

            try {
                // Both lists are saved before onPostExecute runs, and setupAccountSpinner reads
                // the numbers back from the cache.
                MySharedPreferences.saveAccountNumbers(activity, accountNumberList);
                MySharedPreferences.saveAccounts(activity, accounts);
            } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The progress indicator is dismissed before the spinner is filled, including when
            // saving threw.
            ShowProgressbar.dismissProgress();
            LoanSchedulerActivity.this.setupAccountSpinner();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Results with other request codes are ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant the export starts straight away, without going back through
                // exportToPdf's data checks.
                startPdfExport();
            } else {
                showMessage(this.accountSpinner, "This app needs storage permission for storing PDF");
            }
        }
    }

    /**
     * Export Loan Scheduler details to a PDF document.
     *
     * @param v the view that triggered this method
     */
    public void exportToPdf(View v) {
        // adapter is set only after a status 0 schedule response, so before that this method does
        // nothing.
        // Check if the adapter is null
        if (adapter == null) {
            return;
        }

        // Check if the adapter's data count is zero
        if (adapter.itemCount == 0) {
            showMessage(accountSpinner, "No data to export");
        } else {
            startPdfExport();
        }
    }


    /**
     * Writes the PDF only when external storage reports MEDIA_MOUNTED; any other state shows a
     * message and stops.
     */
    public final void startPdfExport() {
        String externalStorageState = Environment.getExternalStorageState();

        if (!externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            showMessage("There was an error occurred in accessing external storage.");
        } else {

                // The position of the account whose schedule was asked for last is captured now,
                // when the export starts, not when the file is written.
                new WritePdfTask(selectedPosition).execute();
        }

    }


    /**
     * Writes the schedule PDF in the background with a progress indicator shown, then offers the
     * file to a viewer through a chooser or reports an error.
     */
    public class WritePdfTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set by generatePdf from the helper and used in onPostExecute to open the file.
         */
        public Uri pdfUri;
        /**
         * Built in generatePdf and shown in the success message.
         */
        public String fileName = null;
        /**
         * Spinner position of the account, taken when the export starts, used for the account
         * number passed to PdfHelper.
         */
        public final int accountIndex;

        public WritePdfTask(int accountIndex) {
            this.accountIndex = accountIndex;
        }

        @Override
        protected void onPreExecute() {
            ShowProgressbar.showProgress(LoanSchedulerActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a background thread, so generatePdf must not touch views.
            return generatePdf();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            ShowProgressbar.dismissProgress();

            if (success) {
                try {
                    // Replaces the process-wide VM policy with one built with no checks enabled,
                    // before pdfUri is handed to another app.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                }catch (Exception e)
                {

                }

                // Reports the file name only; the file itself was written under the app's external
                // files directory.
                showMessage("Loan Scheduler PDF file successfully save in Path Document/" + fileName + ".");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Lets the chosen viewer read the URI without holding storage permission itself.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdfUri, "application/pdf");
                try {
                    // The chooser title tells the user the password, which matches the customer ID
                    // passed to PdfHelper below.
                    startActivity(Intent.createChooser(intent, "Please enter your customer ID as Password for Open PDF File."));
                } catch (ActivityNotFoundException e) {

                }
            } else {
                showErrorMessage("There was an error saving file");
            }
        }

        /**
         * Builds the PDF in this order: file and helper, account heading and details table,
         * schedule heading, then the instalment table; returns false only on FileNotFoundException
         * or DocumentException.
         */
        public final Boolean generatePdf() {
            LoanSchedulerActivity activity = LoanSchedulerActivity.this;


            // The customer ID becomes the password handed to PdfHelper; if reading it throws, the
            // empty default is kept.
            String pdfPassword = "";
            try {
                pdfPassword = MySharedPreferences.getCustomerId(activity);
            } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            }

            Date currentDate = new Date();
            // Twelve-hour time with an AM/PM marker and seconds, joined by hyphens, so names
            // differ only from one second to the next.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy-hh-mm-ss-a");
            fileName = "LoanScheduler_" + dateFormat.format(currentDate) + ".pdf";
            File storageDir;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Both branches resolve to the same folder under the app-specific external files
                // directory.
                storageDir = new File(activity.getExternalFilesDir(null), "mobipro/loadscheduelr");
            } else {
                storageDir = new File(activity.getExternalFilesDir(null), "mobipro/loadscheduelr");
            }


            if (!storageDir.exists()) {
                // Creates any missing parent folders as well; the result of the call is not
                // checked.
                storageDir.mkdirs();
            }

            File pdfFile = new File(storageDir, fileName);
            PdfHelper pdfHelper;
            // Every column is centred.
            int[] alignments = {Element.ALIGN_CENTER, Element.ALIGN_CENTER, Element.ALIGN_CENTER,
                    Element.ALIGN_CENTER, Element.ALIGN_CENTER, Element.ALIGN_CENTER, Element.ALIGN_CENTER};

            try {
                // accountIndex is the spinner position of a real account, so it indexes
                // accountNumbers with the prompt still at index 0.
                pdfHelper = new PdfHelper(pdfFile, activity, (String) accountNumbers.get(accountIndex), "", "", pdfPassword);
                BaseColor grayColor = pdfHelper.themeColor;
                // The helper supplies the URI that onPostExecute later opens with a viewer.
                pdfUri = pdfHelper.fileUri;

                // The flowing text holds only blank lines, a separator and the details table; the
                // headings are drawn separately at fixed coordinates.
                Paragraph paragraph = new Paragraph();
                paragraph.add("\n");
                paragraph.add("\n");
                paragraph.add("\n");
                paragraph.add("\n");

                paragraph.add("\n");

                LineSeparator lineSeparator = new LineSeparator();
                lineSeparator.setLineColor(grayColor);
                lineSeparator.setLineWidth(1);
                paragraph.add("\n");
                paragraph.add("\n");
                paragraph.add("\n");

                PdfContentByte contentByte = pdfHelper.writer.getDirectContent();
                // saveState and restoreState bracket the font change so later drawing on the
                // direct content does not inherit it.
                contentByte.saveState();
                try {
                    // A built-in Type 1 font with Windows-1252 encoding, with embedding turned
                    // off.
                    BaseFont baseFont = BaseFont.createFont("Helvetica-Bold", "Cp1252", false);
                    contentByte.setFontAndSize(baseFont, 15.0f);
                    // The last argument is the rotation, so the text starts at x = 50 and y = 689
                    // with no rotation.
                    contentByte.showTextAligned(PdfContentByte.ALIGN_LEFT, "Loan Accounts Details:", 50.0f, 689.0f, 0.0f);

                } catch (IOException e) {
                } finally {
                    contentByte.restoreState();
                }
                paragraph.add(lineSeparator);
                paragraph.add("\n");

                PdfPTable pdfTable;
                Paragraph paragraph2 = new Paragraph();
                // Two columns in a 1:2 ratio across the full width, so labels get one third and
                // values two thirds.
                float[] tableWidths = {1.0f, 2.0f};
                pdfTable = new PdfPTable(tableWidths);
                pdfTable.setWidthPercentage(100.0f);
                pdfTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                pdfTable.setHorizontalAlignment(Element.ALIGN_LEFT);

                String[][] accountRows = null;
                try {
                    // The cached account list has no prompt, so spinner position 2, for example,
                    // reads the cached account at index 1, the same account as
                    // accountNumbers.get(2).
                    OperativeAccountResModel.Response account = MySharedPreferences.getAccount(activity, selectedPosition - 1);

                    // Nine rows of a label and a colon-prefixed value, written row by row into the
                    // two-column table.
                    accountRows = new String[9][];
                    accountRows[0] = new String[]{"Account Name", ": " + MySharedPreferences.getAccountName(activity)};
                    accountRows[1] = new String[]{"Mobile Number", ": " + MySharedPreferences.getMobileNumber(activity)};
                    accountRows[2] = new String[]{"Account Number", ": " + account.getAccountNumber()};
                    accountRows[3] = new String[]{"Account Type", ": " + account.getAccountType()};
                    accountRows[4] = new String[]{"Branch", ": " + account.getBranch()};
                    accountRows[5] = new String[]{"Opening Date", ": " + account.getOpeningDate()};
                    accountRows[6] = new String[]{"Opening Balance", ": " + account.getOpeningBalance()};
                    accountRows[7] = new String[]{"Balance", ": " + account.getBalance()};
                    Date printDate = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                    // Unlike the file name, the print time uses colons and a space and is read
                    // again here, so it can be a moment later.
                    accountRows[8] = new String[]{"Print Date and Time", ": " + simpleDateFormat.format(printDate)};
                } catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException e) {
                }

                for (int row = 0; row < accountRows.length; row++) {
                    for (int column = 0; column < accountRows[row].length; column++) {
                        PdfHelper.addCell(pdfTable, accountRows[row][column], pdfHelper.cellFont, 3);
                    }
                }
                paragraph2.setAlignment(Element.ALIGN_LEFT);
                paragraph2.add(pdfTable);
                // Marked complete after being placed in the paragraph, before the paragraph is
                // added to the document.
                pdfTable.setComplete(true);
                paragraph.add(paragraph2);
                paragraph.add("\n");
                paragraph.add("\n");
                contentByte.saveState();
                try {
                    BaseFont titleFont = BaseFont.createFont("Helvetica-Bold", "Cp1252", false);
                    contentByte.setFontAndSize(titleFont, 13.0f);
                    // Drawn at a fixed height lower on the page than the account heading, at y =
                    // 465 against 689.
                    contentByte.showTextAligned(PdfContentByte.ALIGN_LEFT, "Loan Scheduler ", 50.0f, 465.0f, 0.0f);

                } catch (IOException e) {

                } finally {
                    contentByte.restoreState();
                }

                // The paragraph with the details table is added to the document before the
                // schedule table is built.
                pdfHelper.document.add(paragraph);

                float[] columnWidths = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
                // Seven equal columns across 88 percent of the page width, one per header label
                // below.
                pdfHelper.table = new PdfPTable(columnWidths);
                pdfHelper.table.setWidthPercentage(88.0f);

                // The header labels are given in the same order as the seven lists passed to
                // addRows.
                pdfHelper.addHeaderRow(alignments, grayColor, "Ins. Start Date", "Beginning Bal", "Int. Rate", "Inst. Amount", "Principal Demand", "Ins. Demand", "End Bal");

                if (scheduleResponse != null) {
                    LoanSchedulerResModel.Response[] res = scheduleResponse.getResponses();

                    ArrayList<String> instDtList = new ArrayList<>();
                    ArrayList<String> beginAmtList = new ArrayList<>();
                    ArrayList<String> itemIdRateList = new ArrayList<>();
                    ArrayList<String> instRsList = new ArrayList<>();
                    ArrayList<String> prinsDmndList = new ArrayList<>();
                    ArrayList<String> intDmndList = new ArrayList<>();
                    ArrayList<String> endAmtList = new ArrayList<>();

                    if (res.length > 0) {
                        LoanSchedulerResModel.Response.Details[] transactions = res[0].getDetails();
                        for (LoanSchedulerResModel.Response.Details transaction : transactions) {
                            instDtList.add(transaction.getInstallmentDate());
                            beginAmtList.add(transaction.getBeginAmount());
                            // The account-level instalment rate is repeated on every row, so the
                            // rate column shows the same value for each instalment.
                            itemIdRateList.add(res[0].getInstallmentRate());
                            instRsList.add(transaction.getInstallmentAmount());
                            prinsDmndList.add(transaction.getPrincipalDemand());
                            intDmndList.add(transaction.getInterestDemand());
                            endAmtList.add(transaction.getEndAmount());

                        }
                        // The seven lists grow together, so each has transactions.length entries,
                        // one per row.
                        pdfHelper.addRows(transactions.length, pdfHelper.rowFont, pdfHelper.rowColor, alignments, pdfHelper.themeColor, instDtList, beginAmtList, itemIdRateList, instRsList, prinsDmndList, intDmndList, endAmtList);
                    }
                }
                // If there is no schedule response, or it holds no responses, the table keeps only
                // its header row.
                pdfHelper.addTableToDocument();
                pdfHelper.close();


            } catch (FileNotFoundException | DocumentException e) {

                // Only these two exceptions report failure; other errors while building are not
                // caught here.
                return false;
            }
            return true;
        }
    }

    public void goBack(View view) {
        // Called directly rather than through this class, so any back handling overridden here is
        // bypassed.
        super.onBackPressed();
    }

    /**
     * Shows or hides the instalment list and swaps the label and arrow to match the new state.
     */
    public final void toggleDetails() {
        detailsExpanded = !detailsExpanded;

        if (detailsExpanded) {
            scheduleList.setVisibility(View.VISIBLE); // Show scheduleList
            moreLessText.setText("Less Details"); // Update text
            // Posted so the scroll runs after the newly visible list has been laid out and the
            // content is tall enough to reach y = 400.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 400); // Scroll to the desired position
                }
            });
            showMoreLessImage.setImageResource(R.drawable.vector_drawable_show_less);
        } else {
            scheduleList.setVisibility(View.GONE); // Hide scheduleList
            moreLessText.setText("More Details"); // Update text
            showMoreLessImage.setImageResource(R.drawable.vector_drawable_show_more);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the arrow image and the More Details row toggle the list; clicks from other views
        // are ignored.
        int id = v.getId();

        if (id == R.id.showMoreLess_img || id == R.id.showMore_viewsch) {
            toggleDetails();
        }
    }
}
