/*
 * Holds a schedule reply: an int status and an array of Response. Each Response is a loan account
 * with its name, number, disbursement date and amount, installment type, amount, count and rate,
 * and one Details row per installment. Every value is a String, so sums and comparisons need
 * parsing.
 */
package Model;

/** Reply with a loan account and its installment schedule. */
public class LoanSchedulerResModel extends BaseModel {
    private int status;
    private Response[] responses;

    public int getStatus() {
        return status;
    }

    public Response[] getResponses() {
        return responses;
    }

    public static class Response {
        private String accountName;
        private String accountNumber;
        private String disbursementDate;
        private String disbursementAmount;
        private String installmentType;
        private String installmentAmount;
        /**
         * installmentCount is text, so Integer.parseInt turns "12" into 12. Nothing here ties it
         * to details.length, so the two can differ.
         */
        private String installmentCount;
        private String installmentRate;
        private Details[] details;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getDisbursementDate() {
            return disbursementDate;
        }

        public String getDisbursementAmount() {
            return disbursementAmount;
        }

        public String getInstallmentType() {
            return installmentType;
        }

        public String getInstallmentAmount() {
            return installmentAmount;
        }

        public String getInstallmentCount() {
            return installmentCount;
        }

        public String getInstallmentRate() {
            return installmentRate;
        }

        public Details[] getDetails() {
            return details;
        }

        /**
         * One installment: its date, the begin amount, the installment amount with the principal
         * and interest demands alongside it, and the end amount.
         */
        public static class Details {
            private String installmentDate;
            private String beginAmount;
            private String installmentAmount;
            private String principalDemand;
            private String interestDemand;
            private String endAmount;

            public String getInstallmentDate() {
                return installmentDate;
            }

            public String getBeginAmount() {
                return beginAmount;
            }

            public String getInstallmentAmount() {
                return installmentAmount;
            }

            public String getPrincipalDemand() {
                return principalDemand;
            }

            public String getInterestDemand() {
                return interestDemand;
            }

            public String getEndAmount() {
                return endAmount;
            }
        }
    }
}
