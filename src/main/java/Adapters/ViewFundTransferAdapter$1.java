package Adapters;

import android.view.View;

/**
 * Expands or collapses the row's details.
 */
class ViewFundTransferAdapter$1 implements View.OnClickListener {
    public final ViewFundTransferAdapter adapter;
    public final ViewFundTransferAdapter.ViewFundTransferHolder holder;

    public ViewFundTransferAdapter$1(ViewFundTransferAdapter adapter, ViewFundTransferAdapter.ViewFundTransferHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.expandedState.put(position, !adapter.expandedState.get(position));
        adapter.notifyItemChanged(position);
    }
}
