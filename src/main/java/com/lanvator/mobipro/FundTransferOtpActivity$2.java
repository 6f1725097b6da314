package com.lanvator.mobipro;

import android.os.CountDownTimer;
import android.view.View;

import unnamed.AppUtils;

/**
 * OTP countdown ticking every 1000 ms. On finish it hides the timer and shows the resend icon.
 */
class FundTransferOtpActivity$2 extends CountDownTimer {

    public final FundTransferOtpActivity activity;

    public FundTransferOtpActivity$2(FundTransferOtpActivity activity, long t) {
        super(t, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long l) {
        AppUtils.setTimerText(l, 1000, activity.otpTimerView);
    }

    @Override
    public final void onFinish() {
        this.activity.otpTimerView.setVisibility(View.GONE);
        this.activity.resendIcon.setVisibility(View.VISIBLE);
    }
}
