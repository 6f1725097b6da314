/*
 * Subclass constructors set listener, parser, url and optionally progress, and callers then call
 * send with a request model. The POST runs on a new thread, and exactly one outcome callback,
 * followed by onRequestEnd, is posted back through a main-looper Handler. onRequestStart runs on
 * the calling thread first, so listener must be set before send.
 */
package Request;

import Interface.onReply;

import Model.BaseModel;

import Parser.BaseParser;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanvator.mobipro.BaseActivity;
import com.lanvator.mobipro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import utility.MyEnum;
import utility.ShowProgressbar;

/**
 * Posts a model as JSON to the server and hands the reply, on the main thread, to listener
 * together with parser. A url without a scheme is a path under the base_url setting.
 */
public class BaseRequest {
    public onReply listener;
    public BaseParser parser;
    public String url;
    public MyEnum.displayProgress progress;
    public MyEnum.isMasking masking;
    public BaseModel model;

    public void send(Context context, BaseModel model) {
        this.model = model;
        // url is rewritten in place, so after the first send this instance holds the full address.
        if (!url.startsWith("http")) {
            url = context.getString(R.string.base_url) + url;
        }
        post(new Gson().toJson(model));
    }

    public void post(final String body) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener instanceof BaseActivity) {
            ((BaseActivity) listener).pendingRequest = model;
        }
        // A null progress, or a listener that is not an Activity, means no spinner is shown.
        if (progress == MyEnum.displayProgress.Show && listener instanceof Activity) {
            ShowProgressbar.showProgress((Activity) listener);
        }
        listener.onRequestStart();
        new Thread(() -> {
            Runnable outcome;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Allows 15 s to connect and 60 s per read; either expiry throws
                // SocketTimeoutException, which is caught below.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Codes 401 and 403 go to onAuthFail with text such as "HTTP 403"; any other
                // non-200 code, for example 500, goes to onResponseError.
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                    outcome = () -> listener.onAuthFail("HTTP " + code);
                } else if (code != HttpURLConnection.HTTP_OK) {
                    outcome = () -> listener.onResponseError("HTTP " + code);
                } else {
                    // Only the raw JSON is built here, and the listener receives parser alongside
                    // it. Malformed JSON falls through to the JSONException branch.
                    JSONObject reply = new JSONObject(read(connection.getInputStream()));
                    outcome = () -> listener.onResponse(reply, parser);
                }
            } catch (SocketTimeoutException e) {
                outcome = () -> listener.onConnectTimeout(e.toString());
            } catch (IOException | JSONException e) {
                outcome = () -> listener.onFailure(model);
            }
            // outcome is assigned in several branches, so it is not effectively final, and the
            // lambda needs this copy.
            Runnable result = outcome;
            main.post(() -> {
                // The spinner is dismissed before the outcome runs, and onRequestEnd always comes
                // last.
                if (progress == MyEnum.displayProgress.Show) {
                    ShowProgressbar.dismissProgress();
                }
                result.run();
                listener.onRequestEnd();
            });
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoding once, after all chunks are joined, keeps a multi-byte UTF-8 character that
        // straddles two 4096-byte reads intact.
        return bytes.toString("UTF-8");
    }
}
