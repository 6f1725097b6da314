/*
 * Defines no members, so an instance carries just the inherited list.
 */
package Model;

public class AtmOnOffVerifyResModel extends BaseModel {}
