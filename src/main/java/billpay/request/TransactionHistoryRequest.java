/*
 * Sets up the transaction history call: replies go to the listener through
 * TransactionHistoryParser, and a progress dialog shows while the call runs.
 */
package billpay.request;

import Interface.onReply;

import Request.BaseRequest;

import billpay.parser.TransactionHistoryParser;

import utility.MyEnum;

public class TransactionHistoryRequest extends BaseRequest {
    public TransactionHistoryRequest(onReply listener) {
        this.listener = listener;
        this.progress = MyEnum.displayProgress.Show;
        this.parser = new TransactionHistoryParser();
        this.url = "TransactionHistory";
    }
}
