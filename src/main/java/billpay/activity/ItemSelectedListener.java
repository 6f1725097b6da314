/*
 * Spinner selection listener whose two callbacks are empty, so attaching it leaves every selection
 * change unhandled.
 */
package billpay.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
