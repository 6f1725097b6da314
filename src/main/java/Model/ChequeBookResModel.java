package Model;

/**
 * Empty subclass whose type name is all that sets it apart.
 */
public class ChequeBookResModel extends BaseModel {}
