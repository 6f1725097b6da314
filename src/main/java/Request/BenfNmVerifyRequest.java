/*
 * Shows the spinner and pairs replies with BenfNmVerifyParser; send prefixes the caller's url with
 * base_url unless it starts with http.
 */
package Request;

import Interface.onReply;

import Parser.BenfNmVerifyParser;

import utility.MyEnum;

public class BenfNmVerifyRequest extends BaseRequest {
    public BenfNmVerifyRequest(onReply listener, String url) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new BenfNmVerifyParser();
        this.url = url;
    }
}
