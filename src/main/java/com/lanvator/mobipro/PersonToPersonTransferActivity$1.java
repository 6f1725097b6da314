package com.lanvator.mobipro;

import Model.BenfNmVerifyReqModel;

import Parser.BenfNmVerifyParser;

import Request.BaseRequest;
import Request.BenfNmVerifyRequest;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import utility.MySharedPreferences;

/**
 * Handles taps on the verify link by posting a beneficiary name check.
 */
class PersonToPersonTransferActivity$1 implements View.OnClickListener {
    public final PersonToPersonTransferActivity activity;

    public PersonToPersonTransferActivity$1(PersonToPersonTransferActivity personToPersonTransferActivity) {
        this.activity = personToPersonTransferActivity;
    }

    public void onClick(View view) {
        if (view == this.activity.verifyBenfNmText) {
            this.activity.hideKeybord(this.activity.phoneNoEdit);
            try {
                // Whichever empty field the helper returns gets the error and focus. The request
                // goes out only when it returns null.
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
                    // The request is kept on the activity in benfNmVerifyReq.
                    this.activity.benfNmVerifyReq = new BenfNmVerifyReqModel(MySharedPreferences.getUserId(this.activity), MySharedPreferences.getDeviceId(this.activity), "P2P", "", "", mob, mmid);
                    String benfNmVerifyUrl = this.activity.getBenfNmVerifyUrl();
                    BaseRequest request = new BenfNmVerifyRequest(this.activity, benfNmVerifyUrl);
                    BenfNmVerifyReqModel model = this.activity.benfNmVerifyReq;
                    // The reply goes to the activity's onParsedResponse, where the
                    // BenfNmVerifyParser selects the beneficiary branch. Any exception here is
                    // swallowed and nothing is sent.
                    request.listener = this.activity;
                    request.parser = new BenfNmVerifyParser();
                    request.url = benfNmVerifyUrl;
                    request.post(new Gson().toJson(model, BenfNmVerifyReqModel.class));
                }
            } catch (Exception e) {
            }
        }
    }
}
