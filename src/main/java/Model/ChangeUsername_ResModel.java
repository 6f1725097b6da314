package Model;

/**
 * Declares nothing of its own; only the inherited list field remains.
 */
public class ChangeUsername_ResModel extends BaseModel {}
