/*
 * Empty reply model for a transaction status check; BaseModel carries everything.
 */
package billpay.model;

import Model.BaseModel;

public class TransactionStatusRes extends BaseModel {}
