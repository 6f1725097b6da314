/*
 * Carries a user id, device id, a category and a type, set once in the constructor and sent as
 * given.
 */
package Model;

public class OperativeAccountReqModel extends BaseModel {
    private String userId;
    private String deviceId;
    private String category;
    private String type;

    public OperativeAccountReqModel(String userId, String deviceId, String category, String type) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.category = category;
        this.type = type;
    }
}
