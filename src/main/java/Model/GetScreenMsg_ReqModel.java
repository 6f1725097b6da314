/*
 * Carries only a screen code, set once in the constructor.
 */
package Model;

public class GetScreenMsg_ReqModel extends BaseModel {
    private String screenCode;

    public GetScreenMsg_ReqModel(String screenCode) {
        this.screenCode = screenCode;
    }
}
