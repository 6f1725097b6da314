/*
 * Shows the spinner and targets the relative LoanScheduler path, to which send prepends base_url.
 */
package Request;

import Interface.onReply;

import Parser.LoanSchedulerParser;

import utility.MyEnum;

public class LoanSchedulerRequest extends BaseRequest {
    public LoanSchedulerRequest(onReply listener) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new LoanSchedulerParser();
        this.url = "LoanScheduler";
    }
}
