/*
 * Lists tax challans as one text row each, showing the challan's name. Every bind attaches a fresh
 * click listener that holds the adapter, for its context, and the challan record for that row. On
 * a tap, the listener turns the challan's minor heads, major heads and nature-of-payment entries
 * into JSON arrays and adds the name, number and description. It then starts TaxPaymentNew with
 * the resulting string.
 */
package Adapters;

import Model.TaxPayChallanDtlResModel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvator.mobipro.TaxPaymentNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Challan list; a tap on a row opens the tax payment screen for that challan.
 */
public class TaxPayChallanDtlAdapter extends BaseAdapter {
    public final Context context;
    /**
     * This array is the only data source: its length is the row count and its index serves as both
     * position and item id.
     */
    public final TaxPayChallanDtlResModel.Response[] rows;

    /**
     * rows must not be null, since getCount reads its length directly.
     */
    public TaxPayChallanDtlAdapter(Context context, TaxPayChallanDtlResModel.Response[] rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int i) {
        return rows[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The layout's root is a single TextView, which is why the view itself is cast to TextView
        // below. Recycled views are reused as they are.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(rows[i].getChallanName());
        // A new listener replaces the one from whatever row this view showed before, so a recycled
        // view always opens the challan now at position i.
        view.setOnClickListener(new ChallanClick(this, rows[i]));
        return view;
    }

    /**
     * Click handler for a challan row. It packs the challan's heads and details into one JSON string
     * and opens TaxPaymentNew with it under the key Challan_details.
     */
    static class ChallanClick
        implements View.OnClickListener
    {

        /**
         * Runs on every tap and rebuilds the JSON from the challan each time; nothing is cached
         * between taps.
         */
        @Override
        public void onClick(View view)
        {
            JSONObject head;
            JSONObject challanDetails = new JSONObject();
            JSONArray minorHeads = new JSONArray();
            // Each minor head becomes an object with MINOR_DESC and MINOR_CD. A failed put is ignored
            // and the object is still added, possibly partial, so the array length always equals the
            // number of heads.
            for (int i = 0; i < response.getMinorHeads().length; i++)
            {
                head = new JSONObject();
                try
                {
                    // getDescription on a null element throws NullPointerException, which this
                    // catch, covering only JSONException, does not stop.
                    head.put("MINOR_DESC", response.getMinorHeads()[i].getDescription());
                    head.put("MINOR_CD", response.getMinorHeads()[i].getCode());
                }
                catch (JSONException e) { }
                minorHeads.put(head);
            }
            try
            {
                // This put has its own try, so a failure here leaves out only MINOR_HEAD;
                // MAJOR_HEAD and the rest are still attempted.
                challanDetails.put("MINOR_HEAD", minorHeads);
            }
            catch (JSONException e) { }
            JSONArray majorHeads = new JSONArray();
            // Major heads follow the same pattern under MAJOR_HEAD, and nature-of-payment entries
            // follow it under NATUREPAYMENT.
            for (int i = 0; i < response.getMajorHeads().length; i++)
            {
                head = new JSONObject();
                try
                {
                    head.put("MAJOR_DESC", response.getMajorHeads()[i].getDescription());
                    head.put("MAJOR_CD", response.getMajorHeads()[i].getCode());
                }
                catch (JSONException e) { }
                majorHeads.put(head);
            }
            try
            {
                challanDetails.put("MAJOR_HEAD", majorHeads);
            }
            catch (JSONException e) { }
            // An empty source still yields an empty array under its key. For example, a challan
            // with two minor heads, one major head and no nature entries gives MINOR_HEAD with two
            // objects, MAJOR_HEAD with one, and NATUREPAYMENT as [].
            JSONArray naturePayments = new JSONArray();
            for (int i = 0; i < response.getNaturePayments().length; i++)
            {
                head = new JSONObject();
                try
                {
                    head.put("NATURE_DESC", response.getNaturePayments()[i].getDescription());
                    head.put("NATURE_CD", response.getNaturePayments()[i].getCode());
                }
                catch (JSONException e) { }
                naturePayments.put(head);
            }
            // These puts share one try block, so if one throws, the keys after it are skipped while
            // earlier ones stay.
            try
            {
                challanDetails.put("NATUREPAYMENT", naturePayments);
                challanDetails.put("CHALLAN_NM", response.getChallanName());
                challanDetails.put("CHALLAN_NO", response.getChallanNumber());
                challanDetails.put("CHALLAN_DSC", response.getChallanDescription());
            }
            catch (JSONException e) { }
            // The receiving screen gets the whole challan as one JSON string and must parse it
            // back, so the key names above form the contract between the two screens.
            Intent intent = new Intent(adapter.context, TaxPaymentNew.class);
            intent.putExtra("Challan_details", challanDetails.toString());
            adapter.context.startActivity(intent);
        }

        /**
         * This record is captured at bind time; a tap reads it, not the adapter's current rows.
         */
        public final TaxPayChallanDtlResModel.Response response;
        public final TaxPayChallanDtlAdapter adapter;

        public ChallanClick(TaxPayChallanDtlAdapter adapter, TaxPayChallanDtlResModel.Response response)
        {
            this.adapter = adapter;
            this.response = response;
        }
    }
}
