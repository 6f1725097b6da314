/*
 * Request body for the transaction history call: the date range plus the caller's identity and
 * session values, fixed at construction, with no getters or setters.
 */
package billpay.model;

import Model.BaseModel;

public class TransactionHistroyReq extends BaseModel {
    private String toDate;
    private String mobileNo;
    private String customerId;
    private String deviceId;
    private String fromDate;
    private String sessionId;

    /**
     * toDate comes first and fromDate fifth, so callers must pass the end of the range before its
     * start.
     */
    public TransactionHistroyReq(String toDate, String mobileNo, String customerId, String deviceId, String fromDate, String sessionId) {
        this.toDate = toDate;
        this.mobileNo = mobileNo;
        this.customerId = customerId;
        this.deviceId = deviceId;
        this.fromDate = fromDate;
        this.sessionId = sessionId;
    }
}
