/*
 * Empty reply model for a transaction complaint, adding no fields to BaseModel.
 */
package billpay.model;

import Model.BaseModel;

public class TransactionComplaintRes extends BaseModel {}
