package Adapters;

import Model.ViewFundTransferResModel;

import android.view.View;

/**
 * Print receipt: hands the row to the listener.
 */
class ViewFundTransferAdapter$2 implements View.OnClickListener {
    public final ViewFundTransferAdapter adapter;
    public final ViewFundTransferResModel.Response item;
    public final int position;

    public ViewFundTransferAdapter$2(ViewFundTransferAdapter adapter, ViewFundTransferResModel.Response item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClicked(item, position);
    }
}
