/*
 * Adds no fields of its own; only BaseModel's members can carry reply data.
 */
package billpay.model;

import Model.BaseModel;

public class CalcConvenienceFeeRes extends BaseModel {}
