/*
 * Shows the spinner and posts to the relative PositavePayOTP path, pairing replies with
 * PositavePayOTPParser.
 */
package Request;

import Interface.onReply;

import Parser.PositavePayOTPParser;

import utility.MyEnum;

public class PositavePayOTPRequest extends BaseRequest {
    public PositavePayOTPRequest(onReply listener) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new PositavePayOTPParser();
        this.url = "PositavePayOTP";
    }
}
