/*
 * Reply model for the transaction history call: a response code and a list of RESPONSE rows, one
 * per past payment, each read only through getters. Nothing here sets any field, so each holds
 * whatever the parser wrote into it, and getResponses returns null when the list was never filled.
 */
package billpay.model;

import Model.BaseModel;

import java.util.List;

/** Reply listing past bill payments. */
public class TransactionHistoryRes extends BaseModel {
    /**
     * A primitive int, so it reads 0 when the reply carried no code, not null.
     */
    private int responseCode;
    private List<RESPONSE> responses;

    public int getResponseCode() {
        return responseCode;
    }

    public List<RESPONSE> getResponses() {
        return responses;
    }

    /**
     * One payment row. transactionRefId and tranRefId, and payMode and paymentMode, are separate
     * fields: each getter returns only its own field and never falls back to its twin. Amounts and
     * dates stay as the server's strings, unparsed; StringUtils.formatAmount can format an amount
     * for display.
     */
    public static class RESPONSE {
        private String transactionRefId;
        private String tranRefId;
        private String rrn;
        private String billerId;
        private String billerName;
        private String billDate;
        private String transactionDate;
        private String amount;
        private String convFee;
        private String totalAmount;
        private String payMode;
        private String paymentMode;
        private String paymentStatus;

        public String getTransactionRefId() {
            return transactionRefId;
        }

        public String getTranRefId() {
            return tranRefId;
        }

        public String getRrn() {
            return rrn;
        }

        public String getBillerId() {
            return billerId;
        }

        public String getBillerName() {
            return billerName;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getAmount() {
            return amount;
        }

        public String getConvFee() {
            return convFee;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getPayMode() {
            return payMode;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }
    }
}
