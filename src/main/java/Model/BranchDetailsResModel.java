package Model;

/**
 * Adds no fields or methods; everything it has comes from BaseModel.
 */
public class BranchDetailsResModel extends BaseModel {}
