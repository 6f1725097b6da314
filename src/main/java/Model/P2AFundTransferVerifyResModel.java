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

    public static class Response {
        private String transactionType;
        private String refId;
        private String transactionDate;
        private String orderingAcctNo;
        private String orderingAcctName;
        private String benfAcctNo;
        private String benfAcctName;
        private String benfIfsc;
        private String transferAmount;
        private String remarks;
        private String message;

        public String getTransactionType() {
            return transactionType;
        }

        public String getRefId() {
            return refId;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getOrderingAcctNo() {
            return orderingAcctNo;
        }

        public String getOrderingAcctName() {
            return orderingAcctName;
        }

        public String getBenfAcctNo() {
            return benfAcctNo;
        }

        public String getBenfAcctName() {
            return benfAcctName;
        }

        public String getBenfIfsc() {
            return benfIfsc;
        }

        public String getTransferAmount() {
            return transferAmount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getMessage() {
            return message;
        }
    }
}
