package com.lanvator.mobipro;

import Model.FundTransferP2PReqModel;

import Request.FundTransferP2PRequest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AppUtils;

import utility.MyEnum;
import utility.MySharedPreferences;
import utility.SecurityUtils;

/**
 * Submit handler. It checks the account, MMID, amount and mobile in that order and stops at the
 * first failure with a message.
 */
class PersonToPersonTransferActivity$2 implements View.OnClickListener {
    public final PersonToPersonTransferActivity activity;

    public PersonToPersonTransferActivity$2(PersonToPersonTransferActivity personToPersonTransferActivity) {
        this.activity = personToPersonTransferActivity;
    }

    public void onClick(View v) {
        // Position 0 is the placeholder row that loadAccounts inserts.
        if (this.activity.accountSpinner.getSelectedItem() == null || this.activity.accountSpinner.getSelectedItem().toString() == null || this.activity.accountSpinner.getSelectedItemPosition() == 0) {
            this.activity.showMessage(this.activity.accountSpinner,"Please select an account.");
            this.activity.accountSpinner.requestFocus();
            return;
        }
        if (((TextView) this.activity.findViewById(R.id.mmid_p2pTransfer)).getText().toString().trim().length() <= 0) {
            this.activity.showMessage(this.activity.findViewById(R.id.submit_p2pTransfer), "Please enter a valid MMID");
            return;
        }
        this.activity.amountEdit = (EditText) this.activity.findViewById(R.id.amount_p2pTransfer);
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
        String str = ((TextView) this.activity.findViewById(R.id.phoneNo_p2pTransfer)).getText().toString().trim();
        if (str.length() <= 0 || !ResetPasswordS1.isValidMobile(str))
        {
            this.activity.showMessage(this.activity.findViewById(R.id.submit_p2pTransfer), "Please enter a valid mobile number");
            return;
        }
        try {
            // The mobile, MMID and amount are encrypted before sending. The account and remarks go
            // into the model as read.
            String Mobileno = SecurityUtils.encrypt(BaseActivity.getInputText(this.activity.phoneNoEdit));
            String mmid = SecurityUtils.encrypt(BaseActivity.getInputText(this.activity.mmidEdit));
            String amt = SecurityUtils.encrypt(BaseActivity.getInputText(this.activity.amountEdit));
            String userId = MySharedPreferences.getUserId(this.activity);
            String deviceId = MySharedPreferences.getDeviceId(this.activity);
            // Position maps straight into accountNumbers because the placeholder occupies index 0
            // of that list.
            String accountNo = (String) this.activity.accountNumbers.get(this.activity.accountSpinner.getSelectedItemPosition());
            String remarks = BaseActivity.getInputText(this.activity.remarksEdit);
            FundTransferP2PReqModel model = new FundTransferP2PReqModel(userId, deviceId, accountNo, Mobileno, mmid, amt, remarks);
            MyEnum.displayProgress progress = MyEnum.displayProgress.Show;
            FundTransferP2PRequest request = new FundTransferP2PRequest();
            // The activity receives the reply and handles it in its FundTransferP2PParser branch.
            request.listener = this.activity;
            request.progress = progress;
            request.masking = MyEnum.isMasking.mask;
            request.send(this.activity, model);
        } catch (Exception e) {
        }
    }
}
