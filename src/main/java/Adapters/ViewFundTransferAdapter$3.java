package Adapters;

import Model.ViewFundTransferResModel;

import android.view.View;

/**
 * Check status with the beneficiary's bank: hands the row to the listener.
 */
class ViewFundTransferAdapter$3 implements View.OnClickListener {
    public final ViewFundTransferAdapter adapter;
    public final ViewFundTransferResModel.Response item;

    public ViewFundTransferAdapter$3(ViewFundTransferAdapter adapter, ViewFundTransferResModel.Response item, int position) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDetailsClicked(item);
    }
}
