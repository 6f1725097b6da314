/*
 * Gson sets status from the reply, leaving it at 0 when the key is absent.
 */
package Model;

/** Reply to a narration update. */
public class UpdateNarrationResModel extends BaseModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
