/*
 * Empty reply model for a service complaint; it adds nothing to BaseModel.
 */
package billpay.model;

import Model.BaseModel;

public class ServiceComplaintRes extends BaseModel {}
