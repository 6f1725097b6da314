/*
 * Final OTP step of a Positive Pay request. It shows a screen note and runs a two-minute
 * countdown, after which the resend icon replaces the timer text. It sends the typed OTP with the
 * account number, cheque number and request code that the caller passed in the Intent. Resending
 * calls resendOtpRequest with "POSITIVEPAY" and starts a fresh countdown. A verification reply
 * with status 0 returns RESULT_OK and closes the screen, and the eye icon reveals the OTP only
 * while it is held down.
 */
package com.lanvator.mobipro;

import Model.BaseModel;
import Model.GetScreenMsg_ReqModel;
import Model.GetScreenMsg_ResModel;
import Model.PositavePayOTPReqModel;
import Model.PositavePayOTPResModel;

import Parser.BaseParser;
import Parser.GetScreenMsg_Parser;
import Parser.OtpResentParser;

import Request.GetScreenMsg_Request;
import Request.PositavePayOTPRequest;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import unnamed.AppUtils;

import utility.MySharedPreferences;

public class PositavePayOTPActivity extends BaseActivity {
    public EditText otpEdit;
    public ImageView resendImage;
    public TextView timerText,noteText;
    /**
     * Holds the most recently started countdown, which onDestroy cancels.
     */
    public CountDownTimer otpTimer;


    @Override
    public void onRequestFailed(BaseModel request) {
        // The network error is anchored to the OTP field.
        showMessage(findViewById(R.id.pps_otp), "Network Error! Please check your connection or check for application update in Play Store.");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_positave_pay_otp_verify);
        otpEdit = findViewById(R.id.pps_otp);
        timerText = findViewById(R.id.OtpTimer);
        resendImage = findViewById(R.id.OtpResent);
        noteText = findViewById(R.id.noteDesc);
        try
        {
            // "PPS" selects this screen's note, which the GetScreenMsg_Parser branch renders as
            // HTML.
            GetScreenMsg_ReqModel screenMsgRequest = new GetScreenMsg_ReqModel("PPS");
            new GetScreenMsg_Request(this).send(this, screenMsgRequest);
        } catch (Exception e) {

        }
       // 120000 ms gives a two-minute countdown that ticks every second.
       otpTimer = new OtpCountDownTimer(this, 120000).start();
        ImageView otpShow = findViewById(R.id.show_pps_otp);
        otpShow.setOnTouchListener(new OtpRevealTouchListener(this, otpShow));
    }

    @Override
    public void onParsedResponse(JSONObject response, BaseParser parser) {

        // Any parser other than the screen message and OTP resend ones is the OTP verification reply.
        if (parser instanceof GetScreenMsg_Parser) {
            GetScreenMsg_ResModel screenMsgResponse = (GetScreenMsg_ResModel) parser.parse(response).list.get(0);
            // The status is compared as the string "0"; a rendering failure leaves a single space
            // in the note.
            if (screenMsgResponse.getStatus().equals("0"))
            {
                try
                {
                    if (screenMsgResponse.getMessage() != null) {
                        noteText.setText(Html.fromHtml(screenMsgResponse.getMessage()));
                    }
                }
                catch (Exception e)
                {
                    noteText.setText(Html.fromHtml(" "));
                }
            }
      }
        else if (!(parser instanceof OtpResentParser))
        {
            PositavePayOTPResModel ppsResponse = (PositavePayOTPResModel) parser.parse(response).list.get(0);

            // Status 1 means the request was not found or has expired, and status 0 finishes with
            // RESULT_OK; any other status shows nothing.
            if (ppsResponse.getStatus() == 1) {
                showMessage(findViewById(R.id.pps_otp), "Request not found or request expired, please try again.");
            } else if (ppsResponse.getStatus() == 0) {
                showMessage("Your request for PPS is successfully received.");
                setResult(RESULT_OK);
                finish();
                return;
        }
    }
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The countdown holds this screen, so it stops when the screen goes.
        otpTimer.cancel();
        super.onDestroy();
    }

    public void ppsOTPVerify(View view) {
        // Inputs of four characters or fewer are rejected, so "1234" fails and "12345" is sent.
        if (BaseActivity.getInputText(findViewById(R.id.pps_otp)).length() <= 4) {
            ((TextView) findViewById(R.id.pps_otp)).setError("Please enter a valid OTP.");
            return;
        }
        try {
            // The account number, cheque number and request code come from the "account_no",
            // "chq_no" and "request_cd" extras, so the caller has to supply them. Encryption
            // errors are swallowed with no message.
            new PositavePayOTPRequest(this).send(this, new PositavePayOTPReqModel(MySharedPreferences.getUserId(this), BaseActivity.getInputText(findViewById(R.id.pps_otp)), getIntent().getStringExtra("account_no"), getIntent().getStringExtra("chq_no"), MySharedPreferences.getClientCode(this), getIntent().getStringExtra("request_cd"), MySharedPreferences.getDeviceId(this)));
        } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
        }
    }

    public void ReSendOtp(View view) {
        try {
            // The resend uses the same request code as the verification, under the "POSITIVEPAY"
            // type.
            resendOtpRequest(MySharedPreferences.getUserId(this), MySharedPreferences.getDeviceId(this), "POSITIVEPAY",getIntent().getStringExtra("request_cd"));
        } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
        }
        // A new countdown starts and the resend icon is hidden even if the resend threw.
        // OtpCountDownTimer.onFinish swaps them back.
        otpTimer = new OtpCountDownTimer(this, 120000).start();
        timerText.setVisibility(View.VISIBLE);
        resendImage.setVisibility(View.GONE);
    }

    public void goBack(View v) {
        // Going back follows the normal back-press path.
        super.onBackPressed();
    }

    /**
     * Press-and-hold reveal for the OTP field.
     */
    static class OtpRevealTouchListener implements View.OnTouchListener {
        public final PositavePayOTPActivity activity;
        public final ImageView eyeToggle;

        public OtpRevealTouchListener(PositavePayOTPActivity positavePayOTPActivity, ImageView imageView) {
            this.activity = positavePayOTPActivity;
            this.eyeToggle = imageView;
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                this.eyeToggle.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye_off));
                // The OTP is masked again on release or cancel.
                this.activity.otpEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                AppUtils.moveCursorToEnd(this.activity.otpEdit);
            }
            // Returning true only for ACTION_DOWN keeps the gesture coming, so the later UP or
            // CANCEL arrives and masks the OTP again.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            this.eyeToggle.setImageDrawable(this.activity.getDrawable(R.drawable.ic_eye));
            // Only the visible-password variation is set here, without TYPE_CLASS_TEXT, and the
            // cursor is moved back to the end after the type change.
            this.activity.otpEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            AppUtils.moveCursorToEnd(this.activity.otpEdit);
            return true;
        }
    }

    static class OtpCountDownTimer extends CountDownTimer {
        public final PositavePayOTPActivity activity;

        public OtpCountDownTimer(PositavePayOTPActivity positavePayOTPActivity, long millisInFuture) {
            // The tick interval is fixed at 1000 ms, and the length comes from the caller: 120000
            // at both call sites.
            super(millisInFuture, 1000);
            this.activity = positavePayOTPActivity;
        }

        /**
         * When time runs out, the timer text gives way to the resend icon.
         */
        public void onFinish() {
            this.activity.timerText.setVisibility(View.GONE);
            this.activity.resendImage.setVisibility(View.VISIBLE);
        }

        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds and the 1000 ms interval are passed to
            // AppUtils.setTimerText, which writes into timerText.
            AppUtils.setTimerText(millisUntilFinished, 1000, this.activity.timerText);
        }
    }
}
