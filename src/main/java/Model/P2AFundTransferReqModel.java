/*
 * Holds the transfer request that BaseRequest.send turns into the JSON body. Gson writes each
 * private field under its own name, so renaming a field changes the key the server receives; the
 * getters play no part in that.
 */
package Model;

public class P2AFundTransferReqModel extends BaseModel {
    private String userId;
    private String acctNo;
    private String benfAcctNo;
    private String benfIfsc;
    /**
     * The amount is a string passed through as typed, with no parsing or rounding here.
     */
    private String trnAmt;
    private String pinNo;
    private String remarks;

    public P2AFundTransferReqModel(String userId, String acctNo, String benfAcctNo, String benfIfsc, String trnAmt, String pinNo, String remarks) {
        this.userId = userId;
        this.acctNo = acctNo;
        this.benfAcctNo = benfAcctNo;
        this.benfIfsc = benfIfsc;
        this.trnAmt = trnAmt;
        this.pinNo = pinNo;
        this.remarks = remarks;
    }

    public String getUserId() {
        return userId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getBenfAcctNo() {
        return benfAcctNo;
    }

    public String getBenfIfsc() {
        return benfIfsc;
    }

    public String getTrnAmt() {
        return trnAmt;
    }

    public String getPinNo() {
        return pinNo;
    }

    public String getRemarks() {
        return remarks;
    }
}
