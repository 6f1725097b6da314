/*
 * Adds nothing to BaseModel beyond being a distinct type.
 */
package billpay.model;

import Model.BaseModel;

public class GetCustomerByBillIdRes extends BaseModel {}
