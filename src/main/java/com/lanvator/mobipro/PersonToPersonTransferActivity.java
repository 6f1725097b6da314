/*
 * Collects a source account, a beneficiary MMID, a mobile number, an amount and remarks, then
 * starts an MMID transfer whose OTP step runs in FundTransferOtpActivity. On creation it asks for
 * a screen note. It then loads cached account numbers into the spinner; when none are cached, it
 * first fetches the accounts and caches them on a background task, which loads the spinner when it
 * finishes. The verify link posts a beneficiary-name check, and the submit button validates the
 * input and sends an encrypted transfer request. Server replies return through onParsedResponse,
 * which tells them apart by parser type, and a RESULT_OK from the OTP screen also closes this
 * screen.
 */
package com.lanvator.mobipro;

import Model.BaseModel;
import Model.BenfNmVerifyReqModel;
import Model.BenfNmVerifyResModel;
import Model.FundTransferP2PReqModel;
import Model.FundTransferP2PResModel;
import Model.GetScreenMsg_ReqModel;
import Model.GetScreenMsg_ResModel;
import Model.OperativeAccountReqModel;
import Model.OperativeAccountResModel;

import Parser.BaseParser;
import Parser.BenfNmVerifyParser;
import Parser.FundTransferP2PParser;
import Parser.GetScreenMsg_Parser;
import Parser.OperativeAccountParser;

import Request.BaseRequest;
import Request.BenfNmVerifyRequest;
import Request.FundTransferP2PRequest;
import Request.GetScreenMsg_Request;
import Request.OperativeAccountRequest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import unnamed.AppUtils;

import utility.MyEnum;
import utility.MySharedPreferences;
import utility.SecurityUtils;
import utility.ShowProgressbar;

public class PersonToPersonTransferActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    public Spinner accountSpinner;
    public TextView noteText,verifyBenfNmText;
    public EditText remarksEdit, mmidEdit, phoneNoEdit, amountEdit;
    /**
     * Raw list of account numbers read from preferences. After loadAccounts puts the placeholder
     * at index 0, a spinner position is also an index into this list, so position 1 gives the
     * first real account.
     */
    public ArrayList accountNumbers;
    /**
     * Holds the last entry of the most recent verify reply that carried one. It is not cleared
     * between replies, so a later reply with no response array is judged against this earlier
     * entry.
     */
    public BenfNmVerifyResModel.Response beneficiaryResponse;
    /**
     * Holds the request most recently built by VerifyBeneficiaryClick and posted as JSON.
     */
    public BenfNmVerifyReqModel benfNmVerifyReq;

    @Override
    public void onRequestFailed(BaseModel request) {
        super.onRequestFailed(request);
        // The message is anchored to the note view after the base class has handled the failure.
        showMessage(this.noteText, "Network Error! Please check your connection or check for application update in Play Store.");
    }

    @Override
    public void onParsedResponse(JSONObject response, BaseParser parser) {
        // Each branch uses only the first model of the parsed list. For accounts, a nonzero status
        // stops here; otherwise CacheAccountsTask saves the accounts and then calls loadAccounts.
        if (parser instanceof OperativeAccountParser) {
            OperativeAccountResModel accountResponse = (OperativeAccountResModel) parser.parse(response).list.get(0);
            if (accountResponse.getStatus() != 0) {
                showMessage(this.accountSpinner,"Oops ! No account(s) found to display.");
                return;
            }
            new CacheAccountsTask(this,accountResponse).execute();
            return;
        }
        if (parser instanceof FundTransferP2PParser) {
            FundTransferP2PResModel fundTransferResponse = (FundTransferP2PResModel) parser.parse(response).list.get(0);
            // Status 2 and 1 are reported as failures and 0 goes on to the OTP screen; any other
            // status shows nothing.
            if(fundTransferResponse.getStatus() == 2) {
                showMessage(this.amountEdit, "Invalid mobile number OR not registered with account number, Contact to near branch");
            }
            else if(fundTransferResponse.getStatus() == 1) {
                showMessage(this.amountEdit, "Not sufficient balance available to transfer.");
            }
            else if (fundTransferResponse.getStatus()==0)
            {
                Intent i;
                // The Intent carries the server's request code, activation code and IMPS reference
                // together with the typed values as plain text, unlike the encrypted ones sent in
                // the transfer request. The account is read at the spinner position, which lines
                // up with accountNumbers because of the placeholder.
                i = new Intent(PersonToPersonTransferActivity.this, FundTransferOtpActivity.class);
                i.putExtra("request_cd", fundTransferResponse.getResponse()[0].getRequestCd());
                i.putExtra("title","MMID Transfer");
                i.putExtra("ACCOUNTNO", (String) this.accountNumbers.get(this.accountSpinner.getSelectedItemPosition()));
                i.putExtra("AMOUNT", getInputText(this.amountEdit));
                i.putExtra("ACTIVATION_CD", fundTransferResponse.getResponse()[0].getActivationCd());
                i.putExtra("IMPS_REF_CD", fundTransferResponse.getResponse()[0].getImpsRefCd());
                i.putExtra("MOBILENO", getInputText(this.phoneNoEdit));
                i.putExtra("MMID", getInputText(this.mmidEdit));
                i.putExtra("REMARKS", getInputText(this.remarksEdit));
                // Request code 12 is what onActivityResult checks before passing RESULT_OK on.
                startActivityForResult(i,12);
            }
            return;

        } else if (parser instanceof BenfNmVerifyParser)
        {
            BenfNmVerifyResModel benfVerifyResponse = (BenfNmVerifyResModel) parser.parse(response).list.get(0);
            if (benfVerifyResponse.getStatus()==0)
            {
                // The default "0" never equals "000", so a reply with no response array can only
                // show the failure text, and only if beneficiaryResponse was set earlier.
                String benfRespCode = "0";
                if (benfVerifyResponse.getResponse()!=null)
                {
                    // The loop leaves the last element of the array in beneficiaryResponse, and
                    // its code decides the result.
                    for(int i = 0; i < benfVerifyResponse.getResponse().length; i++ ) {
                        this.beneficiaryResponse = benfVerifyResponse.getResponse()[i];
                    }
                    benfRespCode =  beneficiaryResponse.getResponseCode();
                }
                if (beneficiaryResponse!=null) {
                    try {
                        String errorText = beneficiaryResponse.getErrorText();
                        String actName = beneficiaryResponse.getActualName();

                        // Code "000" shows the actual name in gplus_color_1; any other code shows
                        // the server's error text in gplus_color_4. In both cases the link stops
                        // being clickable until MobileNoWatcher makes it clickable again.
                        if (benfRespCode.equalsIgnoreCase("000")) {
                            verifyBenfNmText.setText("Actual Name of Beneficiary is " + actName);
                            verifyBenfNmText.setTextColor(getResources().getColor(R.color.gplus_color_1));
                        } else {
                            verifyBenfNmText.setText("Unable to Verify MMID/Mobile Number, "+ errorText);
                            verifyBenfNmText.setTextColor(getResources().getColor(R.color.gplus_color_4));
                        }
                        verifyBenfNmText.setClickable(false);
                    } catch (Exception e) {
                    }
                }
            }
            else if (benfVerifyResponse.getStatus()==99) {
                try {
                    showMessage(this.accountSpinner, benfVerifyResponse.getMessage());
                } catch (Exception e) {
                }
            }

        }
        else if (parser instanceof GetScreenMsg_Parser)
        {
            GetScreenMsg_ResModel screenMsgResponse = (GetScreenMsg_ResModel) parser.parse(response).list.get(0);
            // The screen-message status is compared as the string "0", unlike the integer statuses
            // above. The HTML message is rendered into the note, and a rendering failure leaves a
            // single space.
            if (screenMsgResponse.getStatus().equals("0"))
            {
                try {
                    if (screenMsgResponse.getMessage() != null) {
                        noteText.setText(Html.fromHtml(screenMsgResponse.getMessage()));
                    }
                } catch (Exception e) {
                    noteText.setText(Html.fromHtml(" "));
                }
            }
        }
    }

    /**
     * Runs in a fixed order: onPreExecute shows progress, doInBackground saves the account numbers
     * and the full account records to preferences off the UI thread, and onPostExecute dismisses
     * progress and calls loadAccounts, which reads the saved numbers back. A failed save is
     * swallowed, and loadAccounts still runs.
     */
    public class CacheAccountsTask extends AsyncTask<Void, Void, Void> {
        private final Activity activity;
        private final OperativeAccountResModel accountResponse;

        public CacheAccountsTask(Activity activity, OperativeAccountResModel response) {
            this.activity = activity;
            this.accountResponse = response;
        }

        protected void onPreExecute() {
            ShowProgressbar.showProgress(this.activity);
        }

        protected Void doInBackground(Void... params) {
            OperativeAccountResModel.Response[] accountResponses = this.accountResponse.getResponses();
            ArrayList accounts = new ArrayList();
            // The numbers keep the server's order, which becomes the spinner order after the
            // placeholder.
            for (int i = 0; i < accountResponses.length; i++) {
                accounts.add(accountResponses[i].getAccountNumber());
            }
            try {
                MySharedPreferences.saveAccountNumbers(this.activity, accounts);
                MySharedPreferences.saveAccounts(this.activity, accountResponses);
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(Void result) {
            ShowProgressbar.dismissProgress();
            PersonToPersonTransferActivity.this.loadAccounts();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow is called before setContentView.
        setupWindow();
        setContentView(R.layout.activity_person_to_person_transfer);
        accountSpinner = findViewById(R.id.accountList_p2pTransfer);
        noteText = findViewById(R.id.note_p2pTransfer);
        remarksEdit = findViewById(R.id.remarks_p2pTransfer);
        mmidEdit = findViewById(R.id.mmid_p2pTransfer);
        phoneNoEdit = findViewById(R.id.phoneNo_p2pTransfer);
        amountEdit = findViewById(R.id.amount_p2pTransfer);
        verifyBenfNmText = findViewById(R.id.VerifyBenfNm);

        // Editing the MMID clears the mobile number, which in turn fires MobileNoWatcher with
        // empty text.
        mmidEdit.addTextChangedListener(new MmidWatcher(this));

        phoneNoEdit.addTextChangedListener(new MobileNoWatcher(this));

        // "IMPSP2P" selects this screen's note; the reply fills noteText in the
        // GetScreenMsg_Parser branch.
        GetScreenMsg_ReqModel screenMsgRequest = new GetScreenMsg_ReqModel("IMPSP2P");
        new GetScreenMsg_Request(this).send(this, screenMsgRequest);


        verifyBenfNmText.setOnClickListener(new VerifyBeneficiaryClick(this));

        findViewById(R.id.submit_p2pTransfer).setOnClickListener(new SubmitClick(this));
            try {
                // Accounts are fetched from the server only when the cached account details are
                // missing or empty. The request asks for "ALL" accounts of type "IMPS" and shows
                // progress.
                if (MySharedPreferences.getAccountDetails(this) == null || MySharedPreferences.getAccountDetails(this).size() <= 0) {
                    OperativeAccountRequest accountRequest = new OperativeAccountRequest(this, MyEnum.displayProgress.Show);
                    OperativeAccountReqModel accountRequestModel = null;
                    try {
                        accountRequestModel = new OperativeAccountReqModel(MySharedPreferences.getUserId(this), MySharedPreferences.getDeviceId(this), "ALL", "IMPS");
                    } catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException e) {
                    }
                    accountRequest.send(this, accountRequestModel);
                    // Returning here skips loadAccounts, because CacheAccountsTask calls it once
                    // the fetched accounts are saved.
                    return;
                }
                loadAccounts();
            } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e2) {
            }
        }

    public void loadAccounts() {
        try {
            // Errors while reading are swallowed. A null result returns below and leaves the
            // spinner without an adapter.
            accountNumbers = MySharedPreferences.getAccountNumbers(this);
        } catch (Exception e2) {
        }
        if (accountNumbers == null) {
            return;
        }
        // The placeholder at index 0 is what onItemSelected and SubmitClick treat as no account
        // chosen.
        accountNumbers.add(0, "Select Account Number");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.accountNumbers);
        accountSpinner.setAdapter(adapter);
        // The listener is set after the adapter, so it reacts to selections in the loaded list.
        accountSpinner.setOnItemSelectedListener(this);
    }


    public void onResume()
    {
        super.onResume();
    }

    public void goBack(View v)
    {
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful OTP step also closes this screen and passes RESULT_OK on to its caller.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        int visibility = View.VISIBLE;
        // Position 0 is the placeholder, so the note stays hidden until a real account is picked.
        if (position == 0) {
            visibility = View.GONE;
        }
        this.noteText.setVisibility(visibility);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Handles the verify link. It hides the keyboard and checks that both MMID and mobile are
     * filled, putting an error on the field returned by findEmptyField. Otherwise it posts a "P2P"
     * verify request whose reply reaches onParsedResponse through the activity as listener and
     * BenfNmVerifyParser.
     */
    static class VerifyBeneficiaryClick implements View.OnClickListener {
        public final PersonToPersonTransferActivity activity;

        public VerifyBeneficiaryClick(PersonToPersonTransferActivity personToPersonTransferActivity) {
            this.activity = personToPersonTransferActivity;
        }

        public void onClick(View view) {
            if (view == this.activity.verifyBenfNmText) {
                this.activity.hideKeybord(this.activity.phoneNoEdit);
                try {
                    EditText focusView = BaseActivity.findEmptyField(this.activity.mmidEdit, this.activity.phoneNoEdit);
                    if (focusView != null) {
                        if (focusView == this.activity.mmidEdit) {
                            focusView.setError("Please enter Beneficiary MMID Number.");
                            focusView.requestFocus();
                        } else if (focusView == this.activity.phoneNoEdit) {
                            focusView.setError("Please enter Beneficiary Mobile Number.");
                            focusView.requestFocus();
                        }
                    } else {
                        String mob = BaseActivity.getInputText(this.activity.phoneNoEdit);
                        String mmid = BaseActivity.getInputText(this.activity.mmidEdit);
                        // The two empty strings fill the fields after "P2P"; the mobile and MMID
                        // are passed as typed.
                        this.activity.benfNmVerifyReq = new BenfNmVerifyReqModel(MySharedPreferences.getUserId(this.activity), MySharedPreferences.getDeviceId(this.activity), "P2P", "", "", mob, mmid);
                        String benfNmVerifyUrl = this.activity.getBenfNmVerifyUrl();
                        BaseRequest request = new BenfNmVerifyRequest(this.activity, benfNmVerifyUrl);
                        BenfNmVerifyReqModel model = this.activity.benfNmVerifyReq;
                        request.listener = this.activity;
                        request.parser = new BenfNmVerifyParser();
                        // The URL is given both to the constructor and to the url field before
                        // posting.
                        request.url = benfNmVerifyUrl;
                        // The body is the Gson JSON of the request model.
                        request.post(new Gson().toJson(model, BenfNmVerifyReqModel.class));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    static class SubmitClick implements View.OnClickListener {
        public final PersonToPersonTransferActivity activity;

        public SubmitClick(PersonToPersonTransferActivity personToPersonTransferActivity) {
            this.activity = personToPersonTransferActivity;
        }

        public void onClick(View v) {
            // Checks run in order (account, MMID, amount length, positive amount, mobile number),
            // and the first one to fail shows its message and stops the submit. Position 0 counts
            // as no account chosen.
            if (this.activity.accountSpinner.getSelectedItem() == null || this.activity.accountSpinner.getSelectedItem().toString() == null || this.activity.accountSpinner.getSelectedItemPosition() == 0) {
                this.activity.showMessage(this.activity.accountSpinner,"Please select an account.");
                this.activity.accountSpinner.requestFocus();
                return;
            }
            // The MMID is read through findViewById, which returns the same view as mmidEdit.
            if (((TextView) this.activity.findViewById(R.id.mmid_p2pTransfer)).getText().toString().trim().length() <= 0) {
                this.activity.showMessage(this.activity.findViewById(R.id.submit_p2pTransfer), "Please enter a valid MMID");
                return;
            }
            this.activity.amountEdit = this.activity.findViewById(R.id.amount_p2pTransfer);
            // The length check catches an empty amount before any parsing.
            int amountLength = AppUtils.getLength(this.activity.amountEdit);
            if (amountLength <= 0) {
                this.activity.showMessage(this.activity.findViewById(R.id.submit_p2pTransfer), "Please enter an amount to be transferred.");
                return;
            }
            // Amounts of zero or less are rejected, for example "0.00", and so is text that is no
            // number, such as ".".
            double amount;
            try {
                amount = Double.parseDouble(this.activity.amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                this.activity.amountEdit.setError("Please enter an amount to be transferred.");
                this.activity.amountEdit.requestFocus();
                return;
            }
            String mobileNo = ((TextView) this.activity.findViewById(R.id.phoneNo_p2pTransfer)).getText().toString().trim();
            // The mobile number must also pass ResetPasswordS1.isValidMobile.
            if (mobileNo.length() <= 0 || !ResetPasswordS1.isValidMobile(mobileNo))
            {
                this.activity.showMessage(this.activity.findViewById(R.id.submit_p2pTransfer), "Please enter a valid mobile number");
                return;
            }
            try {
                // Mobile number, MMID and amount are encrypted with SecurityUtils before going
                // into the model, while the account number and remarks go as they are. Any failure
                // while building or sending is swallowed with no message.
                String Mobileno = SecurityUtils.encrypt(BaseActivity.getInputText(this.activity.phoneNoEdit));
                String mmid = SecurityUtils.encrypt(BaseActivity.getInputText(this.activity.mmidEdit));
                String amt = SecurityUtils.encrypt(BaseActivity.getInputText(this.activity.amountEdit));
                String userId = MySharedPreferences.getUserId(this.activity);
                String deviceId = MySharedPreferences.getDeviceId(this.activity);
                // The account comes from the same list index as the spinner position, which is 1
                // or more after the first check.
                String accountNo = (String) this.activity.accountNumbers.get(this.activity.accountSpinner.getSelectedItemPosition());
                String remarks = BaseActivity.getInputText(this.activity.remarksEdit);
                FundTransferP2PReqModel model = new FundTransferP2PReqModel(userId, deviceId, accountNo, Mobileno, mmid, amt, remarks);
                FundTransferP2PRequest request = new FundTransferP2PRequest();
                request.listener = this.activity;
                // Progress is shown and masking is set. The reply lands in the
                // FundTransferP2PParser branch.
                request.progress = MyEnum.displayProgress.Show;
                request.masking = MyEnum.isMasking.mask;
                request.send(this.activity, model);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any change to the MMID clears the mobile number and hides the verify link, so the mobile
     * must be typed again, and the name checked again, after the MMID changes. The link label is
     * reset afterwards.
     */
    static class MmidWatcher implements TextWatcher {
        public final PersonToPersonTransferActivity activity;

        public MmidWatcher(PersonToPersonTransferActivity personToPersonTransferActivity) {
            this.activity = personToPersonTransferActivity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the mobile number fires MobileNoWatcher with empty text, which keeps the
            // link hidden.
            this.activity.phoneNoEdit.setText("");
            this.activity.verifyBenfNmText.setVisibility(View.INVISIBLE);
        }

        public void afterTextChanged(Editable s) {
            this.activity.verifyBenfNmText.setText("Verify Beneficiary Name");
        }
    }

    /**
     * Shows the verify link and makes it clickable while the mobile number is non-empty, and hides
     * it when the number is empty. After every change it resets the label, clickability and
     * colorPrimary, undoing the colored result left by the last verify reply.
     */
    static class MobileNoWatcher implements TextWatcher {
        public final PersonToPersonTransferActivity activity;

        public MobileNoWatcher(PersonToPersonTransferActivity personToPersonTransferActivity) {
            this.activity = personToPersonTransferActivity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                this.activity.verifyBenfNmText.setVisibility(View.VISIBLE);
                this.activity.verifyBenfNmText.setClickable(true);
                return;
            }
            this.activity.verifyBenfNmText.setVisibility(View.INVISIBLE);
        }

        public void afterTextChanged(Editable s) {
            this.activity.verifyBenfNmText.setText("Verify Beneficiary Name");
            this.activity.verifyBenfNmText.setClickable(true);
            this.activity.verifyBenfNmText.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        }
    }
}
