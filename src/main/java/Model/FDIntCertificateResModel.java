/*
 * Holds a certificate reply: an int status and one Response. The Response carries the holder's
 * customer id, name, PAN and seven address lines, plus the certificate text. It also has one
 * fdIntDetails row per interest entry, totals with their labels, and four indicator descriptions.
 * Every value, amounts and rates included, is a String, so any arithmetic or sorting needs parsing
 * first.
 */
package Model;

/** Reply with an FD interest certificate. */
public class FDIntCertificateResModel extends BaseModel {
    private int status;
    /**
     * This is a single object, unlike the arrays used by the other replies in this package, so one
     * reply carries exactly one certificate.
     */
    private Response response;

    public int getStatus() {
        return status;
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String customerId;
        private String userName;
        /**
         * The address comes as seven separate fields rather than a list, so showing it means
         * reading each getter in turn and skipping any that are blank.
         */
        private String addressLine1;
        private String addressLine2;
        private String addressLine3;
        private String addressLine4;
        private String addressLine5;
        private String addressLine6;
        private String addressLine7;
        private String pan;
        private String certificateText;
        /**
         * Each row carries its own account and FD number, so rows for several deposits can sit in
         * one certificate.
         */
        private FdIntDetails[] fdIntDetails;
        /**
         * The totals arrive as text already filled in. Nothing here sums the detail rows, so a
         * total that is shown is whatever the reply sent, not a check on those rows.
         */
        private String totalPrincipalAmount;
        private String totalTdsAmount;
        private String totalInterestAmount;
        private String totalAmount;
        private String totalLabel;
        private String grandTotalLabel;
        /**
         * There are four numbered descriptions as separate fields, so a fifth would need a new
         * field and getter.
         */
        private String indicatorDescription1;
        private String indicatorDescription2;
        private String indicatorDescription3;
        private String indicatorDescription4;

        public String getCustomerId() {
            return customerId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public String getAddressLine3() {
            return addressLine3;
        }

        public String getAddressLine4() {
            return addressLine4;
        }

        public String getAddressLine5() {
            return addressLine5;
        }

        public String getAddressLine6() {
            return addressLine6;
        }

        public String getAddressLine7() {
            return addressLine7;
        }

        public String getPan() {
            return pan;
        }

        public String getCertificateText() {
            return certificateText;
        }

        public FdIntDetails[] getFdIntDetails() {
            return fdIntDetails;
        }

        public String getTotalPrincipalAmount() {
            return totalPrincipalAmount;
        }

        public String getTotalTdsAmount() {
            return totalTdsAmount;
        }

        public String getTotalInterestAmount() {
            return totalInterestAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalLabel() {
            return totalLabel;
        }

        public String getGrandTotalLabel() {
            return grandTotalLabel;
        }

        public String getIndicatorDescription1() {
            return indicatorDescription1;
        }

        public String getIndicatorDescription2() {
            return indicatorDescription2;
        }

        public String getIndicatorDescription3() {
            return indicatorDescription3;
        }

        public String getIndicatorDescription4() {
            return indicatorDescription4;
        }

        /**
         * One line of the interest table: the paid date, account and FD numbers, rate, period
         * dates, principal, TDS rate, interest paid and TDS deducted.
         */
        public static class FdIntDetails {
            private String paidDate;
            private String accountNo;
            private String fdNo;
            /**
             * rate and tdsRate stay text as sent, so a rate string of "7.25" needs
             * Double.parseDouble to become 7.25 before any calculation.
             */
            private String rate;
            private String fromDate;
            private String toDate;
            /**
             * principalAmount, interestPaid and tdsDeducted are strings too. To total several
             * rows, parse each one, for instance with new BigDecimal, which keeps "100.10" exact
             * where a double may round.
             */
            private String principalAmount;
            private String tdsRate;
            private String interestPaid;
            private String tdsDeducted;

            public String getPaidDate() {
                return paidDate;
            }

            public String getAccountNo() {
                return accountNo;
            }

            public String getFdNo() {
                return fdNo;
            }

            public String getRate() {
                return rate;
            }

            public String getFromDate() {
                return fromDate;
            }

            public String getToDate() {
                return toDate;
            }

            public String getPrincipalAmount() {
                return principalAmount;
            }

            public String getTdsRate() {
                return tdsRate;
            }

            public String getInterestPaid() {
                return interestPaid;
            }

            public String getTdsDeducted() {
                return tdsDeducted;
            }
        }
    }
}
