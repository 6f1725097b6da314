/*
 * Carries the narration text for one transaction; with no getters, it is read only when Gson
 * serializes it into the request body.
 */
package Model;

public class UpdateNarrationReqModel extends BaseModel {
    private String userId;
    private String sessionKey;
    private String tranId;
    private String narration;

    public UpdateNarrationReqModel(String userId, String sessionKey, String tranId, String narration) {
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.tranId = tranId;
        this.narration = narration;
    }
}
