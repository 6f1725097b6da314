package Model;

/**
 * Declares nothing of its own; only the inherited list field remains.
 */
public class BlockCardResModel extends BaseModel {}
