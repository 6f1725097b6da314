/*
 * Lets the caller choose progress, so the same request can run with or without the spinner; a null
 * or non-Show value shows none.
 */
package Request;

import Interface.onReply;

import Parser.OperativeAccountParser;

import utility.MyEnum;

public class OperativeAccountRequest extends BaseRequest {
    public OperativeAccountRequest(onReply listener, MyEnum.displayProgress progress) {
        this.listener = listener;
        this.progress = progress;
        this.parser = new OperativeAccountParser();
        this.url = "OperativeAccount";
    }
}
