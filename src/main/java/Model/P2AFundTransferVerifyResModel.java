/*
 * Gson fills resultCode and details from one reply element; details stays null when its key is
 * missing, and each entry adds message to the receipt fields it inherits.
 */
package Model;

/** Reply to an IMPS (P2A) transfer OTP verification. */
public class P2AFundTransferVerifyResModel extends BaseModel {
    private int resultCode;
    private Response[] details;

    public int getResultCode() {
        return resultCode;
    }

    public Response[] getDetails() {
        return details;
    }

    /** The receipt fields of a regular transfer, and the server's message for result code 5. */
    public static class Response extends FundTransferVerifyResModel.Response {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
