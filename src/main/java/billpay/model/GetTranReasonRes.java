/*
 * An empty BaseModel subtype; any reply data goes into inherited fields only.
 */
package billpay.model;

import Model.BaseModel;

public class GetTranReasonRes extends BaseModel {}
