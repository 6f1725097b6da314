package Adapters;

import ViewHolders.OperativeAccountViewHolder;

import android.content.Intent;
import android.view.View;

import com.lanvator.mobipro.MiniStatementActivity;

/**
 * The advice icon of a CC01 row opens the mini statement of that account.
 */
class OperativeAccountsAdapter$2 implements View.OnClickListener {
    public final OperativeAccountsAdapter adapter;
    public final OperativeAccountViewHolder holder;

    public OperativeAccountsAdapter$2(OperativeAccountsAdapter adapter, OperativeAccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MiniStatementActivity.class);
        intent.putExtra("account_no", adapter.items.get(holder.getAdapterPosition()).getAccountNumber());
        adapter.context.startActivity(intent);
    }
}
