/*
 * Declares nothing beyond BaseModel, so reply data can land only in BaseModel's fields.
 */
package billpay.model;

import Model.BaseModel;

public class BillerByCategoriesRes extends BaseModel {}
