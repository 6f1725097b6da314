/*
 * Holds a bill payment receipt: Gson fills response with one RESPONSE per entry of the reply, each
 * carrying references, biller and bill details, amounts and custom parameters. Every nested type
 * implements Serializable, because putting the object into an Intent extra serializes the whole
 * object graph, and a non-serializable member would make that fail.
 */
package billpay.model;

import Model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Reply to a bill payment; passed to the receipt screen as an Intent extra. */
public class PaymentSuccessRes extends BaseModel implements Serializable {
    /**
     * Gson builds this List as an ArrayList, which is itself Serializable; it is null when the key
     * is missing.
     */
    private List<RESPONSE> response;

    public List<RESPONSE> getResponse() {
        return response;
    }

    /**
     * Fields are plain strings copied from the reply, amounts and dates included, with no parsing
     * or arithmetic; totalAmount is not computed here from billAmount and convFee.
     */
    public static class RESPONSE implements Serializable {
        private String transactionRefId;
        private String approvalRefId;
        private String customerName;
        private String payerMobileNo;
        private String consumerNo;
        private String billerId;
        private String billerName;
        private String billerCategory;
        private String billNumber;
        private String billPeriod;
        private String billDate;
        private String billDueDate;
        private String billPayDateTime;
        private String billAmount;
        private String convFee;
        private String totalAmount;
        private String paymentMode;
        private String paymentChannel;
        private String paymentStatus;
        /**
         * Null when the reply has no customParams key; otherwise the entries keep the order they
         * have in the reply.
         */
        private List<CUSTOMPARAM> customParams;

        public String getTransactionRefId() {
            return transactionRefId;
        }

        public String getApprovalRefId() {
            return approvalRefId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getPayerMobileNo() {
            return payerMobileNo;
        }

        public String getConsumerNo() {
            return consumerNo;
        }

        public String getBillerId() {
            return billerId;
        }

        public String getBillerName() {
            return billerName;
        }

        public String getBillerCategory() {
            return billerCategory;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public String getBillPeriod() {
            return billPeriod;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getBillDueDate() {
            return billDueDate;
        }

        public String getBillPayDateTime() {
            return billPayDateTime;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public String getConvFee() {
            return convFee;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getPaymentChannel() {
            return paymentChannel;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public List<CUSTOMPARAM> getCustomParams() {
            return customParams;
        }

        /**
         * One name and value pair, both kept as the strings the server sent; this type must stay
         * Serializable for the enclosing receipt to pass through the Intent.
         */
        public static class CUSTOMPARAM implements Serializable {
            private String paramName;
            private String paramValue;

            public String getParamName() {
                return paramName;
            }

            public String getParamValue() {
                return paramValue;
            }
        }
    }
}
