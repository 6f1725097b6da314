package Model;

/**
 * Adds no fields or methods; everything it has comes from BaseModel.
 */
public class CheckUsernameAvailability_ResModel extends BaseModel {}
