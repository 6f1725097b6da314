/*
 * Carries two strings from the reply, with getters and no setters.
 */
package Model;

/** Reply carrying a screen note; status is a string. */
public class GetScreenMsg_ResModel extends BaseModel {
    /**
     * Because status is a string, compare it with equals rather than ==.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
