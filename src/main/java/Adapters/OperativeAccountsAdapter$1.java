package Adapters;

import ViewHolders.OperativeAccountViewHolder;

import android.view.View;

import com.lanvator.mobipro.R;

/**
 * Shows or hides the row's details; the partial bind then updates its label and stored state.
 */
class OperativeAccountsAdapter$1 implements View.OnClickListener {
    public final OperativeAccountsAdapter adapter;
    public final OperativeAccountViewHolder holder;

    public OperativeAccountsAdapter$1(OperativeAccountsAdapter adapter, OperativeAccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        boolean expand = !adapter.expandedState.get(position);
        holder.bottonlayout.setVisibility(expand ? View.VISIBLE : View.GONE);
        holder.moreLessIcon.setImageResource(expand ? R.drawable.vector_drawable_show_less : R.drawable.vector_drawable_show_more);
        adapter.notifyItemChanged(position, expand ? "expanded" : "collapsed");
    }
}
