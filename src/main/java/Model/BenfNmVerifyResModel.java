/*
 * Reads a name-check reply made of an int status, a message, and an array of results. Each result
 * holds a response code, error text and the account's actual name, all as strings.
 */
package Model;

/** Reply to a beneficiary name check. */
public class BenfNmVerifyResModel extends BaseModel {
    private int status;
    private String message;
    /**
     * Being an array, it can be empty, so check its length before reading element 0.
     */
    private Response[] response;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Response[] getResponse() {
        return response;
    }

    public static class Response {
        private String responseCode;
        private String errorText;
        private String actualName;

        public String getResponseCode() {
            return responseCode;
        }

        public String getErrorText() {
            return errorText;
        }

        public String getActualName() {
            return actualName;
        }
    }
}
