/*
 * Gson fills resultCode from each reply element, and it stays 0 when the key is absent.
 */
package Model;

/** Reply to an OTP resend. */
public class OtpResentResModel extends BaseModel {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
