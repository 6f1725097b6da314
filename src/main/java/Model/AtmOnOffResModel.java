/*
 * Adds no fields or methods; everything it has comes from BaseModel.
 */
package Model;

public class AtmOnOffResModel extends BaseModel {}
