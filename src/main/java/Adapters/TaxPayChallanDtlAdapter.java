package Adapters;

import Model.TaxPayChallanDtlResModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
        view.setOnClickListener(new TaxPayChallanDtlAdapter$1(this, rows[i]));
        return view;
    }
}
