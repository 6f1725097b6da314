/*
 * Holds the seven values of a beneficiary name check, all set once in the constructor, with no
 * getters or setters. The constructor stores each argument as given, with no checks or defaults.
 */
package Model;

public class BenfNmVerifyReqModel extends BaseModel {
    private String userId;
    private String deviceId;
    private String type;
    private String benfAcctNo;
    private String benfIfsc;
    private String mobileNo;
    private String mmid;

    public BenfNmVerifyReqModel(String userId, String deviceId, String type, String benfAcctNo, String benfIfsc, String mobileNo, String mmid) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.type = type;
        this.benfAcctNo = benfAcctNo;
        this.benfIfsc = benfIfsc;
        this.mobileNo = mobileNo;
        this.mmid = mmid;
    }
}
