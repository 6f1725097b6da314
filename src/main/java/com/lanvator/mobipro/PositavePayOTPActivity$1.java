package com.lanvator.mobipro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.AppUtils;

/**
 * Press-and-hold reveal for the OTP field. Action 0 is ACTION_DOWN, action 1 is ACTION_UP and
 * action 3 is ACTION_CANCEL.
 */
class PositavePayOTPActivity$1 implements View.OnTouchListener {
    public final PositavePayOTPActivity activity;
    public final ImageView eyeToggle;

    public PositavePayOTPActivity$1(PositavePayOTPActivity positavePayOTPActivity, ImageView imageView) {
        this.activity = positavePayOTPActivity;
        this.eyeToggle = imageView;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.eyeToggle.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye_off));
            // 129 is the text class with the password variation, so the OTP is masked again on
            // release or cancel.
            this.activity.otpEdit.setInputType(129);
            AppUtils.moveCursorToEnd(this.activity.otpEdit);
        }
        if (motionEvent.getAction() != 0) {
            return false;
        }
        this.eyeToggle.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye));
        // 144 is the visible-password variation value.
        this.activity.otpEdit.setInputType(144);
        AppUtils.moveCursorToEnd(this.activity.otpEdit);
        // Returning true on ACTION_DOWN is what keeps the matching ACTION_UP coming to this
        // listener.
        return true;
    }
}
