package com.lanvator.mobipro;

import android.os.CountDownTimer;
import android.view.View;

import unnamed.AppUtils;

class PositavePayOTPActivity$2 extends CountDownTimer {
    public final PositavePayOTPActivity activity;

    public PositavePayOTPActivity$2(PositavePayOTPActivity positavePayOTPActivity, long millisInFuture) {
        // Ticks every 1000 ms until millisInFuture runs out.
        super(millisInFuture, 1000);
        this.activity = positavePayOTPActivity;
    }

    /**
     * On expiry the timer is hidden and the resend icon is shown.
     */
    public void onFinish() {
        this.activity.timerText.setVisibility(View.GONE);
        this.activity.resendImage.setVisibility(View.VISIBLE);
    }

    public void onTick(long millisUntilFinished) {
        AppUtils.setTimerText(millisUntilFinished, 1000, this.activity.timerText);
    }
}
