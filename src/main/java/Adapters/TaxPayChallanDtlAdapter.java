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
    public final TaxPayChallanDtlResModel.Response[] rows;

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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(rows[i].getChallanName());
        view.setOnClickListener(new ChallanClick(this, rows[i]));
        return view;
    }

    /**
     * Click handler for a challan row. It packs the challan's heads and details into one JSON string
     * and opens TaxPaymentNew with it under the key Challan_details.
     */
    static class ChallanClick
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            JSONObject jsonobject = new JSONObject();
            JSONObject jsonobject1 = new JSONObject();
            JSONArray jsonarray = new JSONArray();
            // Each minor head becomes an object with MINOR_DESC and MINOR_CD. A failed put is ignored
            // and the object is still added, possibly partial, so the array length always equals the
            // number of heads.
            for (int i1 = 0; i1 < response.getMinorHeads().length; i1++)
            {
                jsonobject = new JSONObject();
                try
                {
                    jsonobject.put("MINOR_DESC", response.getMinorHeads()[i1].getDescription());
                    jsonobject.put("MINOR_CD", response.getMinorHeads()[i1].getCode());
                }
                catch (JSONException jsonexception) { }
                jsonarray.put(jsonobject);
            }
            try
            {
                jsonobject1.put("MINOR_HEAD", jsonarray);
            }
            catch (JSONException jsonexception) { }
            JSONArray jsonarray1 = new JSONArray();
            // Major heads follow the same pattern under MAJOR_HEAD, and nature-of-payment entries
            // follow it under NATUREPAYMENT.
            for (int i1 = 0; i1 < response.getMajorHeads().length; i1++)
            {
                jsonobject = new JSONObject();
                try
                {
                    jsonobject.put("MAJOR_DESC", response.getMajorHeads()[i1].getDescription());
                    jsonobject.put("MAJOR_CD", response.getMajorHeads()[i1].getCode());
                }
                catch (JSONException jsonexception) { }
                jsonarray1.put(jsonobject);
            }
            try
            {
                jsonobject1.put("MAJOR_HEAD", jsonarray1);
            }
            catch (JSONException jsonexception) { }
            JSONArray jsonarray2 = new JSONArray();
            for (int i = 0; i < response.getNaturePayments().length; i++)
            {
                jsonobject = new JSONObject();
                try
                {
                    jsonobject.put("NATURE_DESC", response.getNaturePayments()[i].getDescription());
                    jsonobject.put("NATURE_CD", response.getNaturePayments()[i].getCode());
                }
                catch (JSONException jsonexception) { }
                jsonarray2.put(jsonobject);
            }
            // These puts share one try block, so if one throws, the keys after it are skipped while
            // earlier ones stay.
            try
            {
                jsonobject1.put("NATUREPAYMENT", jsonarray2);
                jsonobject1.put("CHALLAN_NM", response.getChallanName());
                jsonobject1.put("CHALLAN_NO", response.getChallanNumber());
                jsonobject1.put("CHALLAN_DSC", response.getChallanDescription());
            }
            catch (JSONException jsonexception) { }
            Intent intent = new Intent(adapter.context, TaxPaymentNew.class);
            intent.putExtra("Challan_details", jsonobject1.toString());
            adapter.context.startActivity(intent);
        }

        public final TaxPayChallanDtlResModel.Response response;
        public final TaxPayChallanDtlAdapter adapter;

        public ChallanClick(TaxPayChallanDtlAdapter taxpaychallandtladapter, TaxPayChallanDtlResModel.Response response1)
        {
            adapter = taxpaychallandtladapter;
            response = response1;
        }
    }
}
