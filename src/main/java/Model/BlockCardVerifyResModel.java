package Model;

/**
 * An empty subclass of BaseModel, so its only state is list.
 */
public class BlockCardVerifyResModel extends BaseModel {}
