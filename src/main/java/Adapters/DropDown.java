/*
 * Pairs an account number and its display text with the full account record, so a spinner choice
 * leads back to that record.
 */
package Adapters;

import Model.OperativeAccountResModel;

/**
 * One spinner entry: an account number, the text shown for it and the account it stands for.
 */
public class DropDown {
    public final String accountNumber;
    public final String label;
    public final OperativeAccountResModel.Response response;

    public DropDown(String accountNumber, String label, OperativeAccountResModel.Response response) {
        this.accountNumber = accountNumber;
        this.label = label;
        this.response = response;
    }

    /**
     * ArrayAdapter shows an item's toString text, so label is what the user sees for this entry.
     */
    @Override
    public String toString() {
        return label;
    }
}
