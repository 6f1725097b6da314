/*
 * An empty subtype of BaseModel; it holds no reply fields of its own.
 */
package billpay.model;

import Model.BaseModel;

public class ComplaintHistoryRes extends BaseModel {}
