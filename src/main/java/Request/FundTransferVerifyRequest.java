/*
 * Shows the spinner and pairs replies with FundTransferVerifyParser; the url comes from the caller
 * and is prefixed with base_url unless it starts with http.
 */
package Request;

import Interface.onReply;

import Parser.FundTransferVerifyParser;

import utility.MyEnum;

public class FundTransferVerifyRequest extends BaseRequest {
    public FundTransferVerifyRequest(onReply listener, String url) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new FundTransferVerifyParser();
        this.url = url;
    }
}
