/*
 * Binds loan schedule rows to a RecyclerView, where each item is a map from column keys to text
 * and six values fill six cells of one row layout. The caller sets context, items and itemCount
 * directly before the list is shown. itemCount alone decides how many rows are asked for, so it
 * must not exceed items.size(); otherwise items.get throws IndexOutOfBoundsException during
 * binding.
 */
package Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvator.mobipro.R;

import java.util.ArrayList;

/**
 * Loan schedule rows. Each item maps INST_DT, BEGIN_AMT, INST_RS, PRINS_DMND, INT_DMND and END_AMT
 * to the installment's values.
 */
public class LoanSchedulerAdapter extends RecyclerView.Adapter<LoanSchedulerAdapter.Holder> {
    public Context context;
    public ArrayList items;
    public int itemCount;

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView[] cells;

        public Holder(View view) {
            super(view);
            // The cell order matches the key order in onBindViewHolder, so cells[i] always shows
            // the value for keys[i].
            cells = new TextView[]{view.findViewById(R.id.ls_inst_dt), view.findViewById(R.id.ls_begin_amt), view.findViewById(R.id.ls_inst_rs),
                    view.findViewById(R.id.ls_prins_dmnd), view.findViewById(R.id.ls_int_dmnd), view.findViewById(R.id.ls_end_amt)};
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row
        // itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_loan_scheduler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SimpleArrayMap item = (SimpleArrayMap) items.get(position);
        String[] keys = {"INST_DT", "BEGIN_AMT", "INST_RS", "PRINS_DMND", "INT_DMND", "END_AMT"};
        for (int i = 0; i < keys.length; i++) {
            // A missing key gives null, which TextView shows as empty text; a value that is not a
            // String throws ClassCastException.
            holder.cells[i].setText((String) item.get(keys[i]));
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
