/*
 * Empty subclass whose type name is all that sets it apart.
 */
package Model;

public class AtmGreenPinOTPSarvatraResModel extends BaseModel {}
