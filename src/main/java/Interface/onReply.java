/*
 * Declares the callbacks through which a caller learns how a server request turned out.
 */
package Interface;

import Model.BaseModel;

import Parser.BaseParser;

import org.json.JSONObject;

/**
 * Receives the outcome of a server request, always on the main thread: onRequestStart, then the
 * reply or one of the failures, then onRequestEnd.
 */
public interface onReply {
    void onRequestStart();

    void onResponse(JSONObject response, BaseParser parser);

    void onConnectTimeout(String connectTimeout);

    void onAuthFail(String authFail);

    void onResponseError(String responseError);

    /**
     * This callback receives the request model rather than a message, so the caller can tell which
     * request failed.
     */
    void onFailure(BaseModel request);

    void onRequestEnd();
}
