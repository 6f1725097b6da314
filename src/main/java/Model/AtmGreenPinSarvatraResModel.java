/*
 * An empty subclass of BaseModel, so its only state is list.
 */
package Model;

public class AtmGreenPinSarvatraResModel extends BaseModel {}
