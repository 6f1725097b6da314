/*
 * Shows the spinner and pairs replies with P2AFundTransferVerifyParser; a url that does not start
 * with http is resolved against base_url in send.
 */
package Request;

import Interface.onReply;

import Parser.P2AFundTransferVerifyParser;

import utility.MyEnum;

public class P2AFundTransferVerifyRequest extends BaseRequest {
    public P2AFundTransferVerifyRequest(onReply listener, String url) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new P2AFundTransferVerifyParser();
        this.url = url;
    }
}
