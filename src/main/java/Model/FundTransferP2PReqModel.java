/*
 * Carries a P2P transfer request: user, device, source account, the payee's mobile number and
 * MMID, the amount as text, and remarks, all fixed at construction.
 */
package Model;

public class FundTransferP2PReqModel extends BaseModel {
    private String userId;
    private String deviceId;
    private String acctNo;
    private String mobileNo;
    private String mmid;
    private String amount;
    private String remarks;

    public FundTransferP2PReqModel(String userId, String deviceId, String acctNo, String mobileNo, String mmid, String amount, String remarks) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.acctNo = acctNo;
        this.mobileNo = mobileNo;
        this.mmid = mmid;
        this.amount = amount;
        this.remarks = remarks;
    }
}
