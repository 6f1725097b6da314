/*
 * Carries a user id, a session key and one account number, all fixed in the constructor.
 */
package Model;

public class MiniStatementReqModel extends BaseModel {
    private String userId;
    private String sessionKey;
    private String accountNo;

    public MiniStatementReqModel(String userId, String sessionKey, String accountNo) {
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.accountNo = accountNo;
    }
}
