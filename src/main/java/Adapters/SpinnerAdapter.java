/*
 * Feeds DropDown entries to a spinner and finds the position of a given account, so a screen can
 * preselect it.
 */
package Adapters;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<DropDown> {
    public SpinnerAdapter(Context context, ArrayList<DropDown> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    /**
     * The position of the entry for accountNumber, or 0 (the prompt) when there is none.
     */
    public int getPositionOf(String accountNumber) {
        // This is a linear scan, so the first match wins when account numbers repeat, and a null
        // accountNumber always falls through to 0.
        for (int i = 0; i < getCount(); i++) {
            if (accountNumber != null && accountNumber.equals(getItem(i).accountNumber)) {
                return i;
            }
        }
        return 0;
    }
}
