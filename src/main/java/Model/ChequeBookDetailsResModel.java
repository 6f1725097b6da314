package Model;

/**
 * Defines no members, so an instance carries just the inherited list.
 */
public class ChequeBookDetailsResModel extends BaseModel {}
