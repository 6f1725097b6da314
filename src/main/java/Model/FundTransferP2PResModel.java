/*
 * Holds a P2P transfer reply made of an int status and an array of entries, each with three codes
 * returned as strings.
 */
package Model;

/** Reply to an MMID (P2P) transfer request. */
public class FundTransferP2PResModel extends BaseModel {
    private int status;
    private Response[] response;

    public int getStatus() {
        return status;
    }

    public Response[] getResponse() {
        return response;
    }

    /**
     * An entry holds requestCd, activationCd and impsRefCd with getters only, so they are
     * read-only once parsed.
     */
    public static class Response {
        private String requestCd;
        private String activationCd;
        private String impsRefCd;

        public String getRequestCd() {
            return requestCd;
        }

        public String getActivationCd() {
            return activationCd;
        }

        public String getImpsRefCd() {
            return impsRefCd;
        }
    }
}
