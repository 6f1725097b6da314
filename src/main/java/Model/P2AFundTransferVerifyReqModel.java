/*
 * Carries the OTP step of a transfer: the transfer fields again, plus activityCd, refNo and otp.
 * Gson serializes every private field, so values without getters still reach the server.
 */
package Model;

public class P2AFundTransferVerifyReqModel extends BaseModel {
    private String userId;
    private String activityCd;
    private String acctNo;
    private String refNo;
    private String otp;
    private String benfAcctNo;
    private String benfIfsc;
    private String trnAmt;
    private String pinNo;
    private String remarks;

    /**
     * Every parameter is a String, so swapping two positions still compiles; activityCd follows
     * userId, and refNo and otp come before benfAcctNo.
     */
    public P2AFundTransferVerifyReqModel(String userId, String activityCd, String acctNo, String refNo, String otp, String benfAcctNo, String benfIfsc, String trnAmt, String pinNo, String remarks) {
        this.userId = userId;
        this.activityCd = activityCd;
        this.acctNo = acctNo;
        this.refNo = refNo;
        this.otp = otp;
        this.benfAcctNo = benfAcctNo;
        this.benfIfsc = benfIfsc;
        this.trnAmt = trnAmt;
        this.pinNo = pinNo;
        this.remarks = remarks;
    }

    public String getRefNo() {
        return refNo;
    }
}
