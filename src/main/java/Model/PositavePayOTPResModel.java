/*
 * Gson sets status from the reply, and it stays 0 when the key is absent.
 */
package Model;

/** Reply to a positive pay OTP verification. */
public class PositavePayOTPResModel extends BaseModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
