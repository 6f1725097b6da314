/*
 * Shared screen behaviour. The lifecycle hooks keep App.foregroundActivity pointing at the resumed
 * screen, helpers show messages and read input, and the onReply callbacks route every request
 * outcome. A reply goes to onParsedResponse, which subclasses override. Timeouts, auth failures
 * and error replies report pendingRequest as it stands, which is null if no subclass set it.
 */
package com.lanvator.mobipro;

import Interface.onReply;

import Model.BaseModel;

import Parser.BaseParser;
import Parser.OtpResentParser;

import Request.BaseRequest;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen. It receives the replies of the requests it sends (onReply) and hands them
 * to onParsedResponse; every failure reaches onRequestFailed, a timeout showTimeoutDialog.
 */
public class BaseActivity extends AppCompatActivity implements onReply {
    /**
     * The model of the request sent last; the timeout dialog and failures report it.
     */
    public BaseModel pendingRequest;

    @Override
    protected void onResume() {
        super.onResume();
        App.foregroundActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the field only while it still refers to this screen, so it never erases an entry
        // another activity has already set.
        if (App.foregroundActivity == this) {
            App.foregroundActivity = null;
        }
    }

    /**
     * Called before setContentView: the screens draw their own title bar.
     */
    public void setupWindow() {
        // AppCompat throws if this runs after content has been added, which is why it must come
        // before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showMessage(View view, String message) {
        // The view only anchors the Snackbar to a parent; the overload below shows a dialog and
        // needs no view.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void showErrorMessage(String message) {
        new AlertDialog.Builder(this).setTitle("Error").setMessage(message).setPositiveButton("OK", null).show();
    }

    public static String getInputText(TextView view) {
        // Trimming makes whitespace-only input count as empty.
        return view.getText().toString().trim();
    }

    /**
     * The first of the fields that holds no text, or null when all are filled.
     */
    public static EditText findEmptyField(EditText... fields) {
        // Fields are checked in argument order, so the first empty one in the caller's order is
        // returned; with no arguments the result is null.
        for (EditText field : fields) {
            if (getInputText(field).length() == 0) {
                return field;
            }
        }
        return null;
    }

    public void hideKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks the server to send the OTP of request refCode again; the reply reaches
     * onParsedResponse with an OtpResentParser.
     */
    public void resendOtpRequest(String userId, String code, String type, String refCode) {
        // This call builds its full URL from base_url here. JSONObject.put with a null value
        // removes the key, so a null argument is left out of the body. pendingRequest is not
        // updated, so a failure reports whatever request was stored before.
        BaseRequest request = new BaseRequest();
        request.listener = this;
        request.parser = new OtpResentParser();
        request.url = getString(R.string.base_url) + "OtpResent";
        try {
            request.post(new JSONObject().put("userId", userId).put("code", code).put("type", type).put("refCode", refCode).toString());
        } catch (JSONException e) {
        }
    }

    /**
     * There is no landing screen in this project: unwind to the caller with RESULT_OK.
     */
    public void navigateToLandingActivity() {
        // RESULT_OK lets the caller's onActivityResult tell this apart from a back press, which
        // gives RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    public void showTimeoutDialog(BaseModel request) {
        new AlertDialog.Builder(this).setTitle("Connection Timeout")
                .setMessage("The request timed out, please try again.")
                .setPositiveButton("OK", null).show();
    }

    /**
     * Empty by default. A subclass that sends requests overrides it and can tell replies apart by
     * the parser passed with each one.
     */
    public void onParsedResponse(JSONObject response, BaseParser parser) {
    }

    public void onRequestFailed(BaseModel request) {
        showErrorMessage("Network Error! Please check your connection or check for application update in Play Store.");
    }

    /**
     * Each endpoint URL is base_url plus a fixed path, read from resources at call time.
     */
    public String getFundTrnVerifyUrl() {
        return getString(R.string.base_url) + "FundTransferVerify";
    }

    public String getP2ATrnVerifyUrl() {
        return getString(R.string.base_url) + "P2AFundTransferVerify";
    }

    public String getBenfNmVerifyUrl() {
        return getString(R.string.base_url) + "BenfNmVerify";
    }

    public String getMiniStatementUrl() {
        return getString(R.string.base_url) + "MiniStatement";
    }

    @Override
    public void onRequestStart() {
        // getCurrentFocus is null when no view has focus, so the keyboard is hidden only when
        // something holds focus.
        View focus = getCurrentFocus();
        if (focus != null) {
            hideKeybord(focus);
        }
    }

    @Override
    public void onResponse(JSONObject response, BaseParser parser) {
        // Every parsed reply funnels into one method, so a subclass overrides only that method.
        onParsedResponse(response, parser);
    }

    @Override
    public void onConnectTimeout(String connectTimeout) {
        // Reports pendingRequest with whatever value it was last given, not a request carried by
        // the callback.
        showTimeoutDialog(pendingRequest);
    }

    @Override
    public void onAuthFail(String authFail) {
        // Auth failures and error replies are handled like network failures and show the same
        // message.
        onRequestFailed(pendingRequest);
    }

    @Override
    public void onResponseError(String responseError) {
        onRequestFailed(pendingRequest);
    }

    @Override
    public void onFailure(BaseModel request) {
        // Unlike the string callbacks, this one carries its own request model.
        onRequestFailed(request);
    }

    @Override
    public void onRequestEnd() {
    }
}
