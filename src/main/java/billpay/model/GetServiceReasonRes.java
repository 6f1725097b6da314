/*
 * Declares no members of its own; all of its state comes from BaseModel.
 */
package billpay.model;

import Model.BaseModel;

public class GetServiceReasonRes extends BaseModel {}
