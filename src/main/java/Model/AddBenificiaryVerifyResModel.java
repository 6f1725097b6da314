/*
 * Declares nothing of its own; only the inherited list field remains.
 */
package Model;

public class AddBenificiaryVerifyResModel extends BaseModel {}
