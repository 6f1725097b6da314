/*
 * Adds no fields, so reply keys match only fields declared in BaseModel.
 */
package billpay.model;

import Model.BaseModel;

public class OnPaymentRes extends BaseModel {}
