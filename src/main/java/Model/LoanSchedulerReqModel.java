/*
 * Carries a user id, an auth token and the loan account number, all set in the constructor.
 */
package Model;

public class LoanSchedulerReqModel extends BaseModel {
    private String userId;
    private String authToken;
    private String accountNo;

    public LoanSchedulerReqModel(String userId, String authToken, String accountNo) {
        this.userId = userId;
        this.authToken = authToken;
        this.accountNo = accountNo;
    }
}
