/*
 * Carries an OTP together with the account, cheque, client, request and device values for positive
 * pay. It has no getters, so its only reader is Gson, which writes each field under its name when
 * BaseRequest.send builds the body.
 */
package Model;

public class PositavePayOTPReqModel extends BaseModel {
    private String userId;
    private String otp;
    private String accountNo;
    private String chqNo;
    private String clientCd;
    private String requestCd;
    private String deviceId;

    public PositavePayOTPReqModel(String userId, String otp, String accountNo, String chqNo, String clientCd, String requestCd, String deviceId) {
        this.userId = userId;
        this.otp = otp;
        this.accountNo = accountNo;
        this.chqNo = chqNo;
        this.clientCd = clientCd;
        this.requestCd = requestCd;
        this.deviceId = deviceId;
    }
}
