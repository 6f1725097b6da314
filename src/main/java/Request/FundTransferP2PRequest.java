/*
 * Leaves listener and progress unset, so listener must be assigned before send, and no spinner
 * shows.
 */
package Request;

import Parser.FundTransferP2PParser;

public class FundTransferP2PRequest extends BaseRequest {
    public FundTransferP2PRequest() {
        this.parser = new FundTransferP2PParser();
        this.url = "FundTransferP2P";
    }
}
