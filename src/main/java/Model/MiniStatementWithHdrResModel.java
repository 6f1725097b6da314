/*
 * Holds a statement reply: an int status and an array of Response, each pairing a transactions
 * array with a headers array. A transaction has an id, transaction and value dates, narration,
 * cheque reference, amount, a drCr field and a balance. A header describes the account and its
 * branch: customer and account details, type and type code, opening date, PAN and CKYC numbers,
 * balance, print time, interest rate, contact data, branch codes and address, drawing power, OD
 * limit and joint nominee. Every value is a String.
 */
package Model;

/** Reply with an account statement and its header. */
public class MiniStatementWithHdrResModel extends BaseModel {
    private int status;
    private Response[] responses;

    public int getStatus() {
        return status;
    }

    public Response[] getResponses() {
        return responses;
    }

    public static class Response {
        /**
         * The two arrays sit side by side in one Response, and nothing here links a transaction to
         * a header by index or key.
         */
        private AcctTrn[] transactions;
        /**
         * Being an array, headers can be empty, so read element 0 only after checking the length.
         */
        private AcctHDR[] headers;

        public AcctTrn[] getTransactions() {
            return transactions;
        }

        public AcctHDR[] getHeaders() {
            return headers;
        }

        public static class AcctTrn {
            private String tranId;
            private String tranDate;
            private String valueDate;
            private String narration;
            private String chequeRef;
            /**
             * amount and drCr come as separate strings, so showing an entry's direction takes both
             * fields.
             */
            private String amount;
            private String drCr;
            /**
             * This balance belongs to each transaction and is separate from the header's own
             * balance field.
             */
            private String balance;

            public String getTranId() {
                return tranId;
            }

            public String getTranDate() {
                return tranDate;
            }

            public String getValueDate() {
                return valueDate;
            }

            public String getNarration() {
                return narration;
            }

            public String getChequeRef() {
                return chequeRef;
            }

            public String getAmount() {
                return amount;
            }

            public String getDrCr() {
                return drCr;
            }

            public String getBalance() {
                return balance;
            }
        }

        /**
         * One account header, with fields taken straight from the reply and no formatting or
         * checks.
         */
        public static class AcctHDR {
            private String customerId;
            private String accountNumber;
            private String accountName;
            private String accountType;
            private String accountTypeCode;
            /**
             * Dates and times here are strings, so ordering them needs parsing first; plain string
             * order matches time order only for year-first formats.
             */
            private String openingDate;
            private String panNumber;
            private String ckycNumber;
            private String balance;
            private String printDateTime;
            private String interestRate;
            private String address;
            private String email;
            private String branchCode;
            private String branchName;
            private String branchAddress;
            private String phoneNumber;
            private String ifscCode;
            private String micrCode;
            private String branchEmail;
            /**
             * drawingPower and odLimit are text. For arithmetic, new BigDecimal("25000.00") keeps
             * both decimal places, which a double may round.
             */
            private String drawingPower;
            private String odLimit;
            private String jointNominee;

            public String getCustomerId() {
                return customerId;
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

            public String getOpeningDate() {
                return openingDate;
            }

            public String getPanNumber() {
                return panNumber;
            }

            public String getCkycNumber() {
                return ckycNumber;
            }

            public String getBalance() {
                return balance;
            }

            public String getPrintDateTime() {
                return printDateTime;
            }

            public String getInterestRate() {
                return interestRate;
            }

            public String getAddress() {
                return address;
            }

            public String getEmail() {
                return email;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public String getBranchName() {
                return branchName;
            }

            public String getBranchAddress() {
                return branchAddress;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getIfscCode() {
                return ifscCode;
            }

            public String getMicrCode() {
                return micrCode;
            }

            public String getBranchEmail() {
                return branchEmail;
            }

            public String getDrawingPower() {
                return drawingPower;
            }

            public String getOdLimit() {
                return odLimit;
            }

            public String getJointNominee() {
                return jointNominee;
            }
        }
    }
}
