/*
 * Carries the user, device and customer ids and a from-to date range as strings, all fixed in the
 * constructor with no checks on order or format.
 */
package Model;

public class FDIntCertificateReqModel extends BaseModel {
    private String userId;
    private String deviceId;
    private String customerId;
    private String fromDate;
    private String toDate;

    public FDIntCertificateReqModel(String userId, String deviceId, String customerId, String fromDate, String toDate) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.customerId = customerId;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
