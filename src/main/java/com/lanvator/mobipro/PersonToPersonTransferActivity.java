package com.lanvator.mobipro;

import Model.BaseModel;
import Model.BenfNmVerifyReqModel;
import Model.BenfNmVerifyResModel;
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

import Request.GetScreenMsg_Request;
import Request.OperativeAccountRequest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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
import utility.ShowProgressbar;

/**
 * Screen for a transfer by beneficiary MMID and mobile number. Accounts come from shared
 * preferences and are fetched from the server only when none are cached. Every server reply
 * arrives in onParsedResponse, which branches on the parser type.
 */
public class PersonToPersonTransferActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    public Spinner accountSpinner;
    public TextView noteText,verifyBenfNmText;
    public EditText remarksEdit, mmidEdit, phoneNoEdit, amountEdit;
    public ArrayList accountNumbers;
    public BenfNmVerifyResModel.Response beneficiaryResponse;
    public BenfNmVerifyReqModel benfNmVerifyReq;

    @Override
    public void onRequestFailed(BaseModel response) {
        super.onRequestFailed(response);
        showMessage(this.noteText, "Network Error! Please check your connection or check for application update in Play Store.");
    }

    @Override
    public void onParsedResponse(JSONObject parse, BaseParser parser) {
        if (parser instanceof OperativeAccountParser) {
            // Only the first element of the parsed list is read. A status other than 0 leaves the
            // spinner without an adapter.
            OperativeAccountResModel accountResponse = (OperativeAccountResModel) ((OperativeAccountResModel) parser.parse(parse)).list.get(0);
            if (accountResponse.getStatus() != 0) {
                showMessage(this.accountSpinner,"Oops ! No account(s) found to display.");
                return;
            }
            // Caching runs on a background task. loadAccounts is called from its onPostExecute, so
            // the spinner is filled only after the save.
            new CacheAccountsTask(this,accountResponse).execute();
            return;
        }
        if (parser instanceof FundTransferP2PParser) {
            FundTransferP2PResModel fundTransferResponse = (FundTransferP2PResModel) ((FundTransferP2PResModel) parser.parse(parse)).list.get(0);
            // Status 2 is reported as an unregistered mobile and status 1 as insufficient balance.
            // Only status 0 moves on to the OTP screen; any other status shows nothing.
            if(fundTransferResponse.getStatus() == 2) {
                showMessage(this.amountEdit, "Invalid mobile number OR not registered with account number, Contact to near branch");
            }
            else if(fundTransferResponse.getStatus() == 1) {
                showMessage(this.amountEdit, "Not sufficient balance available to transfer.");
            }
            else if (fundTransferResponse.getStatus()==0)
            {
                Intent i;
                // The OTP screen gets the request, activation and IMPS reference codes from the
                // first response entry. Amount, mobile, MMID and remarks are read again from the
                // form, so they are whatever the fields hold when the reply arrives.
                i = new Intent(PersonToPersonTransferActivity.this, FundTransferOtpActivity.class);
                i.putExtra("request_cd", fundTransferResponse.getResponse()[0].getRequestCd());
                i.putExtra("title","MMID Transfer");
                // The spinner position indexes accountNumbers directly because loadAccounts put
                // the placeholder at index 0 of the same list.
                i.putExtra("ACCOUNTNO", (String) this.accountNumbers.get(this.accountSpinner.getSelectedItemPosition()));
                i.putExtra("AMOUNT", getInputText(this.amountEdit));
                i.putExtra("ACTIVATION_CD", fundTransferResponse.getResponse()[0].getActivationCd());
                i.putExtra("IMPS_REF_CD", fundTransferResponse.getResponse()[0].getImpsRefCd());
                i.putExtra("MOBILENO", getInputText(this.phoneNoEdit));
                i.putExtra("MMID", getInputText(this.mmidEdit));
                i.putExtra("REMARKS", getInputText(this.remarksEdit));
                // Request code 12 is matched in onActivityResult.
                startActivityForResult(i,12);
            }
            return;

        } else if (parser instanceof BenfNmVerifyParser)
        {
            BenfNmVerifyResModel benfVerifyResponse = (BenfNmVerifyResModel) ((BenfNmVerifyResModel) parser.parse(parse)).list.get(0);
            if (benfVerifyResponse.getStatus()==0)
            {
                String benfRespCode = "0";
                if (benfVerifyResponse.getResponse()!=null)
                {
                    // Only the last entry of the response array is kept in beneficiaryResponse.
                    for(int i = 0; i < benfVerifyResponse.getResponse().length; i++ ) {
                        this.beneficiaryResponse = benfVerifyResponse.getResponse()[i];
                    }
                    benfRespCode =  beneficiaryResponse.getResponseCode();
                }
                if (beneficiaryResponse!=null) {
                    try {
                        String errorText = beneficiaryResponse.getErrorText();
                        String actName = beneficiaryResponse.getActualName();

                        // Response code "000" shows the verified name. Any other code shows the
                        // error text instead.
                        if (benfRespCode.equalsIgnoreCase("000")) {
                            verifyBenfNmText.setText("Actual Name of Beneficiary is " + actName);
                            verifyBenfNmText.setTextColor(getResources().getColor(R.color.gplus_color_1));
                        } else {
                            verifyBenfNmText.setText("Unable to Verify MMID/Mobile Number, "+ errorText);
                            verifyBenfNmText.setTextColor(getResources().getColor(R.color.gplus_color_4));
                        }
                        // The link stays unclickable until the mobile number watcher makes it
                        // clickable again on the next edit.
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
            GetScreenMsg_ResModel screenMsgResponse = (GetScreenMsg_ResModel) ((GetScreenMsg_ResModel) parser.parse(parse)).list.get(0);
            // This status is compared as a string, unlike the numeric statuses of the other
            // replies.
            if (screenMsgResponse.getStatus().equals("0"))
            {
                try {
                    if (screenMsgResponse.getMessage() != null) {
                        noteText.setText(Html.fromHtml(screenMsgResponse.getMessage()));
                    }
                } catch (Exception e) {
                    // If rendering the message throws, the note is blanked with a single space.
                    noteText.setText(Html.fromHtml(" "));
                }
            }
        }
    }

    /**
     * Stores the fetched accounts in shared preferences off the UI thread, with a progress
     * indicator shown meanwhile.
     */
    public class CacheAccountsTask extends AsyncTask<Void, Void, Void> {
        private final Activity activity;
        private final OperativeAccountResModel accountResponse;

        public CacheAccountsTask(Activity activity2, OperativeAccountResModel response) {
            this.activity = activity2;
            this.accountResponse = response;
        }

        protected void onPreExecute() {
            ShowProgressbar.showProgress(this.activity);
        }

        protected Void doInBackground(Void... params) {
            Activity activity2 = this.activity;
            OperativeAccountResModel.Response[] accountResponses = this.accountResponse.getResponses();
            ArrayList accounts = new ArrayList();
            // the helper returns the index of the next entry
            for (int i = 0; i < accountResponses.length; i = AppUtils.appendAndAdvance(accountResponses[i], accounts, i, 1)) {
            }
            // A save failure is swallowed and doInBackground still returns null, so onPostExecute
            // always runs. loadAccounts then reads whatever the preferences hold.
            try {
                MySharedPreferences.saveAccountNumbers(activity2, accounts);
                MySharedPreferences.saveAccounts(activity2, accountResponses);
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(Void result) {
            ShowProgressbar.dismissProgress();
            // The spinner is filled from the saved preferences, not from the response object.
            PersonToPersonTransferActivity.this.loadAccounts();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_person_to_person_transfer);
        accountSpinner = (Spinner) findViewById(R.id.accountList_p2pTransfer);
        noteText = (TextView) findViewById(R.id.note_p2pTransfer);
        remarksEdit = findViewById(R.id.remarks_p2pTransfer);
        mmidEdit = findViewById(R.id.mmid_p2pTransfer);
        phoneNoEdit = findViewById(R.id.phoneNo_p2pTransfer);
        amountEdit = findViewById(R.id.amount_p2pTransfer);
        verifyBenfNmText = (TextView)findViewById(R.id.VerifyBenfNm);

        // Editing the MMID clears the mobile number. The mobile watcher then hides the verify
        // link, so a changed MMID always needs a fresh verification.
        mmidEdit.addTextChangedListener(new PersonToPersonTransferActivity$3(this));

        phoneNoEdit.addTextChangedListener(new PersonToPersonTransferActivity$4(this));

        // "IMPSP2P" selects the note text that the reply puts into noteText.
        GetScreenMsg_ReqModel screenMsgRequest = new GetScreenMsg_ReqModel("IMPSP2P");
        new GetScreenMsg_Request(this).send(this, screenMsgRequest);


        verifyBenfNmText.setOnClickListener(new PersonToPersonTransferActivity$1(this));

        findViewById(R.id.submit_p2pTransfer).setOnClickListener(new PersonToPersonTransferActivity$2(this));
            try {
                // The server is asked for accounts only when the cached details are null or empty.
                // The return skips loadAccounts here, because CacheAccountsTask calls it once the
                // accounts are saved.
                if (MySharedPreferences.getAccountDetails(this) == null || MySharedPreferences.getAccountDetails(this).size() <= 0) {
                    OperativeAccountRequest accountRequest = new OperativeAccountRequest(this, MyEnum.displayProgress.Show);
                    OperativeAccountReqModel accountRequestModel = null;
                    try {
                        accountRequestModel = new OperativeAccountReqModel(MySharedPreferences.getUserId(this), MySharedPreferences.getDeviceId(this), "ALL", "IMPS");
                    } catch (IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException e) {
                    }
                    accountRequest.send(this, accountRequestModel);
                    return;
                }
                loadAccounts();
            } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e2) {
            }
        }

    /**
     * Inserts a placeholder at index 0, so spinner positions equal indices into accountNumbers and
     * position 0 means no account chosen. A null list leaves the spinner without an adapter.
     */
    public void loadAccounts() {
        try {
            accountNumbers = MySharedPreferences.getAccountNumbers(this);
        } catch (Exception e2) {
        }
        if (accountNumbers == null) {
            return;
        }
        accountNumbers.add(0, "Select Account Number");
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.accountNumbers);
        accountSpinner.setAdapter(aa);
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
        // -1 is Activity.RESULT_OK. A successful OTP step also closes this screen and passes OK on
        // to its caller.
        if (requestCode == 12 && resultCode == -1) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int id, long b) {
        int i = 0;
        TextView textView = this.noteText;
        if (id == 0) {
            i=8;
        }
        textView.setVisibility(i);
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }
}
