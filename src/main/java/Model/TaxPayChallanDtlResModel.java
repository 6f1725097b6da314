/*
 * Describes one challan per Response, each with three lists of code-and-description heads. The
 * outer class declares no field of its own for holding these Response objects.
 */
package Model;

/** Reply listing tax challans. */
public class TaxPayChallanDtlResModel extends BaseModel {
    /**
     * Gson fills each array from its key and leaves it null, not empty, when the key is absent, so
     * callers must check before iterating.
     */
    public static class Response {
        private String challanName;
        private String challanNumber;
        private String challanDescription;
        private Head[] minorHeads;
        private Head[] majorHeads;
        private Head[] naturePayments;

        public String getChallanName() {
            return challanName;
        }

        public String getChallanNumber() {
            return challanNumber;
        }

        public String getChallanDescription() {
            return challanDescription;
        }

        public Head[] getMinorHeads() {
            return minorHeads;
        }

        public Head[] getMajorHeads() {
            return majorHeads;
        }

        public Head[] getNaturePayments() {
            return naturePayments;
        }

        /**
         * One entry type shared by the minor, major and nature-of-payment lists.
         */
        public static class Head {
            private String code;
            private String description;

            public String getCode() {
                return code;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
