/*
 * Leaves progress null, so this request never shows the spinner; send adds base_url in front of
 * its relative url.
 */
package Request;

import Interface.onReply;

import Parser.GetScreenMsg_Parser;

public class GetScreenMsg_Request extends BaseRequest {
    public GetScreenMsg_Request(onReply listener) {
        this.listener = listener;
        this.parser = new GetScreenMsg_Parser();
        this.url = "GetScreenMsg";
    }
}
