package com.lanvator.mobipro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Mobile number watcher. The verify link is shown only while the field is non-empty.
 */
class PersonToPersonTransferActivity$4 implements TextWatcher {
    public final PersonToPersonTransferActivity activity;

    public PersonToPersonTransferActivity$4(PersonToPersonTransferActivity personToPersonTransferActivity) {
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

    /**
     * The label, colour and clickability are reset after every edit. This undoes the
     * setClickable(false) that a finished verification leaves.
     */
    public void afterTextChanged(Editable s) {
        this.activity.verifyBenfNmText.setText("Verify Beneficiary Name");
        this.activity.verifyBenfNmText.setClickable(true);
        this.activity.verifyBenfNmText.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
    }
}
