/*
 * Shows the spinner and uses the caller's url, absolute or relative, with MiniStatementParser for
 * the reply.
 */
package Request;

import Interface.onReply;

import Parser.MiniStatementParser;

import utility.MyEnum;

public class MiniStatementRequest extends BaseRequest {
    public MiniStatementRequest(onReply listener, String url) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new MiniStatementParser();
        this.url = url;
    }
}
