package com.lanvator.mobipro;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.AppUtils;

class FundTransferOtpActivity$1 implements View.OnTouchListener {

    public final FundTransferOtpActivity activity;

    public final ImageView eyeIcon;
    public FundTransferOtpActivity$1(FundTransferOtpActivity activity, ImageView eyeIcon) {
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

        // Returning true on ACTION_DOWN is what makes the view receive the following ACTION_UP.
        // Holding the icon shows the OTP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.eyeIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye));
            this.activity.otpInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            AppUtils.moveCursorToEnd(this.activity.otpInput);
            return true;
        }

        return false;
    }
}
