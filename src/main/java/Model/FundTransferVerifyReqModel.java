/*
 * Carries an OTP check: the user, an activity code, the request code being confirmed and the OTP,
 * set once in the constructor.
 */
package Model;

public class FundTransferVerifyReqModel extends BaseModel {
    private String userId;
    private String activityCd;
    private String requestCd;
    private String otp;

    public FundTransferVerifyReqModel(String userId, String activityCd, String requestCd, String otp) {
        this.userId = userId;
        this.activityCd = activityCd;
        this.requestCd = requestCd;
        this.otp = otp;
    }
}
