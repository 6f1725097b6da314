package com.lanvator.mobipro;

/**
 * Stand-in for the tax payment screen, which is not part of this project: a challan row opens it
 * with the challan as JSON in the "Challan_details" extra. It shows an empty screen.
 */
public class TaxPaymentNew extends BaseActivity {
}
