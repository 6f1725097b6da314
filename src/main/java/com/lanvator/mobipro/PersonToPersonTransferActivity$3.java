package com.lanvator.mobipro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * MMID watcher. Any MMID change discards the entered mobile number and hides the verify link.
 */
class PersonToPersonTransferActivity$3 implements TextWatcher {
    public final PersonToPersonTransferActivity activity;

    public PersonToPersonTransferActivity$3(PersonToPersonTransferActivity personToPersonTransferActivity) {
        this.activity = personToPersonTransferActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the mobile field fires its own watcher, which also resets the link's label and
        // colour.
        this.activity.phoneNoEdit.setText("");
        this.activity.verifyBenfNmText.setVisibility(View.INVISIBLE);
    }

    public void afterTextChanged(Editable s) {
        this.activity.verifyBenfNmText.setText("Verify Beneficiary Name");
    }
}
