/*
 * Declares no fields, so it carries only what BaseModel itself defines.
 */
package billpay.model;

import Model.BaseModel;

public class ComplaintStatusRes extends BaseModel {}
