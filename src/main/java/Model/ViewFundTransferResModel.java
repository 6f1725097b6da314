/*
 * Describes each listed transfer as a Response whose values are strings kept as the server sent
 * them, amount and date included, with no parsing here. The outer class declares no field that
 * holds these rows.
 */
package Model;

/** Reply listing past fund transfers. */
public class ViewFundTransferResModel extends BaseModel {
    /**
     * Missing keys leave their fields null, so any getter may return null.
     */
    public static class Response {
        private String transactionDate;
        private String transactionType;
        private String referenceNumber;
        private String amount;
        private String status;
        private String beneficiaryName;
        private String beneficiaryAccountNumber;
        private String beneficiaryIfsc;
        private String beneficiaryAddress;
        private String beneficiaryContact;
        private String remarks;
        /**
         * Public and without a getter, unlike the other fields; Gson fills it the same way, so it
         * can only be read as a field.
         */
        public String verifyStatus;

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }

        public String getBeneficiaryAccountNumber() {
            return beneficiaryAccountNumber;
        }

        public String getBeneficiaryIfsc() {
            return beneficiaryIfsc;
        }

        public String getBeneficiaryAddress() {
            return beneficiaryAddress;
        }

        public String getBeneficiaryContact() {
            return beneficiaryContact;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
