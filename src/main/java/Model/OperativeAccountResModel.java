/*
 * Holds an accounts reply: an int status and an array of Response, one per account. Each entry
 * carries a heading, the account's number, name, type, type code, branch and opening date. It also
 * carries figures such as opening balance, balance, sanction limit, credit and debit transactions,
 * service charges, interest amount and suggested balance, all as strings. DropDown keeps a whole
 * Response next to its label, so a spinner choice leads back to the full entry.
 */
package Model;

/** Reply listing the customer's accounts. */
public class OperativeAccountResModel extends BaseModel {
    private int status;
    /**
     * Being an array, responses can be empty, so check its length before picking an account.
     */
    private Response[] responses;

    public int getStatus() {
        return status;
    }

    public Response[] getResponses() {
        return responses;
    }

    public static class Response {
        private String heading;
        private String accountNumber;
        private String accountName;
        private String accountType;
        private String accountTypeCode;
        private String branch;
        private String openingDate;
        private String openingBalance;
        /**
         * Amounts are strings, so a balance of "1000.50" must be parsed before it can be compared
         * with sanctionLimit or summed.
         */
        private String balance;
        private String sanctionLimit;
        private String creditTransactions;
        private String debitTransactions;
        private String serviceCharges;
        private String interestAmount;
        private String suggestedBalance;

        public String getHeading() {
            return heading;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAccountTypeCode() {
            return accountTypeCode;
        }

        public String getBranch() {
            return branch;
        }

        public String getOpeningDate() {
            return openingDate;
        }

        public String getOpeningBalance() {
            return openingBalance;
        }

        public String getBalance() {
            return balance;
        }

        public String getSanctionLimit() {
            return sanctionLimit;
        }

        public String getCreditTransactions() {
            return creditTransactions;
        }

        public String getDebitTransactions() {
            return debitTransactions;
        }

        public String getServiceCharges() {
            return serviceCharges;
        }

        public String getInterestAmount() {
            return interestAmount;
        }

        public String getSuggestedBalance() {
            return suggestedBalance;
        }
    }
}
