/*
 * Shows section headings and account cards in one RecyclerView from a single items list, with
 * headerPositions marking which indexes are headings and expandedState holding which cards show
 * their details. getItemViewType picks the view type from headerPositions, onCreateViewHolder
 * inflates the matching layout, and the full bind fills a card's amounts and sets its click
 * handlers. A tap on the details toggle changes the card's visibility and icon at once, then
 * notifies the item with an "expanded" or "collapsed" payload so the partial bind updates the
 * label and records the new state. Advice taps start MiniStatementActivity for the card's account
 * number.
 */
package Adapters;

import Model.OperativeAccountResModel;

import ViewHolders.OperativeAccountHeaderViewHolder;
import ViewHolders.OperativeAccountViewHolder;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvator.mobipro.MiniStatementActivity;
import com.lanvator.mobipro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Account list adapter with expandable rows. context, items, headerPositions and expandedState
 * must all be set before the first bind.
 */
public class OperativeAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<OperativeAccountResModel.Response> items;
    /**
     * Positions here index into items, so heading entries take a slot in items and are counted by
     * getItemCount like cards.
     */
    public ArrayList<Integer> headerPositions;
    public SparseBooleanArray expandedState;//This is the object that holds the expanded state of list items


    @Override
    public int getItemViewType(int position) {

        // listed positions are section headers (916), all others are account rows (651)
        if (headerPositions.contains(position))
        {
            // Must match the value tested in onCreateViewHolder; any other type is built as an
            // account card.
            return 916;
        } else {
            return 651;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Read for both kinds of row; a heading uses only getHeading.
        OperativeAccountResModel.Response item = items.get(position);

        if (holder instanceof OperativeAccountHeaderViewHolder) {
            ((OperativeAccountHeaderViewHolder) holder).heading.setText(item.getHeading());
            return;
        }

        // The advice icon and link appear only when the account type code equals CC01 in any
        // letter case; both branches set visibility so a recycled card never keeps the other
        // state.
        if (item.getAccountTypeCode().equalsIgnoreCase("CC01")) {
            ((OperativeAccountViewHolder) holder).adviceIcon.setVisibility(View.VISIBLE);
            ((OperativeAccountViewHolder) holder).viewAdvices.setVisibility(View.VISIBLE);
        } else {
            ((OperativeAccountViewHolder) holder).adviceIcon.setVisibility(View.GONE);
            ((OperativeAccountViewHolder) holder).viewAdvices.setVisibility(View.GONE);
        }
        ((OperativeAccountViewHolder) holder).accoutNumber.setText(item.getAccountNumber(), null);
        ((OperativeAccountViewHolder) holder).closingBalance.setText("₹ " + item.getBalance(), null);


        // Any exception while setting the sanction limit is ignored and the bind goes on with the
        // remaining fields.
        try {
            ((OperativeAccountViewHolder) holder).sanctionalityLimit.setText(item.getSanctionLimit(), null);
        } catch (Exception e) {

        }
        ((OperativeAccountViewHolder) holder).accountName.setText(item.getAccountName(), null);

        String openingBalance = "";

        // Each amount field is shown as "₹ " plus the getter's value, for example "₹ 2500.00".
        openingBalance += "₹ " + item.getOpeningBalance();
        ((OperativeAccountViewHolder) holder).openingBalance.setText(openingBalance);

        String creditTransaction = "";
        creditTransaction += "₹ " + item.getCreditTransactions();
        ((OperativeAccountViewHolder) holder).creditTrans.setText(creditTransaction);

        String debitTransaction = "";
        debitTransaction += "₹ " + item.getDebitTransactions();
        ((OperativeAccountViewHolder) holder).debitTrans.setText(debitTransaction);

        String serviceCharges = "";
        serviceCharges += "₹ " + item.getServiceCharges();
        ((OperativeAccountViewHolder) holder).serviceCharges.setText(serviceCharges);

        String interestAmount = "";
        interestAmount += "₹ " + item.getInterestAmount();
        ((OperativeAccountViewHolder) holder).interestAmount.setText(interestAmount);

        String suggestedBalance = "";
        suggestedBalance += "₹ " + item.getSuggestedBalance();
        ((OperativeAccountViewHolder) holder).suggestedBalance.setText(suggestedBalance);

        String availableBalnce = "";
        // Available balance is taken from getBalance, the same value shown as the closing balance.
        availableBalnce += "₹ " + item.getBalance();
        ((OperativeAccountViewHolder) holder).availableBalance.setText(availableBalnce);

        // SparseBooleanArray returns false for a position never stored, so every card starts
        // collapsed.
        boolean isExpanded = expandedState.get(position);
        ((OperativeAccountViewHolder) holder).bottonlayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        ((OperativeAccountViewHolder) holder).more_less.setText(isExpanded ? "Less Details" : "More Details");

        int moreLessIcon;

        // The icon follows the stored state at the holder's adapter position.
        if (expandedState.get(holder.getAdapterPosition())) {
            moreLessIcon = R.drawable.vector_drawable_show_less;
        } else {
            moreLessIcon = R.drawable.vector_drawable_show_more;
        }

        ((OperativeAccountViewHolder) holder).moreLessIcon.setImageResource(moreLessIcon);

        ((OperativeAccountViewHolder) holder).lastTransactionView.setOnClickListener(new DetailsToggleClick(this, (OperativeAccountViewHolder) holder));

        ((OperativeAccountViewHolder) holder).adviceIconButton.setOnClickListener(new AdviceClick(this, (OperativeAccountViewHolder) holder));

        ((OperativeAccountViewHolder) holder).viewAdvicesButton.setOnClickListener(new AdviceClick(this, (OperativeAccountViewHolder) holder));

    }

    /**
     * With no payload this is a full bind; with one, only the label, the icon's visibility and the
     * stored state change, since the click handler has already set the details' visibility.
     * "expanded" is tested first, so if both payloads are merged for one bind, expanded wins.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.contains("expanded")) {
                if (holder instanceof OperativeAccountViewHolder) {
                    ((OperativeAccountViewHolder) holder).moreLessIcon.setVisibility(View.VISIBLE);
                    ((OperativeAccountViewHolder) holder).more_less.setText("Less Details");
                    expandedState.put(position, true);
                }
            } else if (payloads.contains("collapsed")) {
                if (holder instanceof OperativeAccountViewHolder) {
                    ((OperativeAccountViewHolder) holder).moreLessIcon.setVisibility(View.GONE);
                    ((OperativeAccountViewHolder) holder).more_less.setText("More Details");
                    expandedState.put(position, false);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 916) {
            return new OperativeAccountHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_header_item_operative_account, parent, false));
        } else {
            return new OperativeAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_operative_account, parent, false));
        }

    }

    /**
     * Shows or hides the row's details; the partial bind then updates its label and stored state.
     */
    static class DetailsToggleClick implements View.OnClickListener {
        public final OperativeAccountsAdapter adapter;
        public final OperativeAccountViewHolder holder;

        public DetailsToggleClick(OperativeAccountsAdapter adapter, OperativeAccountViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            int position = holder.getAdapterPosition();
            // expand is the opposite of the stored state; the state itself is written only when
            // the partial bind for the payload below runs.
            boolean expand = !adapter.expandedState.get(position);
            holder.bottonlayout.setVisibility(expand ? View.VISIBLE : View.GONE);
            holder.moreLessIcon.setImageResource(expand ? R.drawable.vector_drawable_show_less : R.drawable.vector_drawable_show_more);
            // The payload strings must match those tested in the three-argument onBindViewHolder,
            // or the full bind runs instead.
            adapter.notifyItemChanged(position, expand ? "expanded" : "collapsed");
        }
    }

    /**
     * The advice icon and the "View Advices" link of a CC01 row open the mini statement of that
     * account.
     */
    static class AdviceClick implements View.OnClickListener {
        public final OperativeAccountsAdapter adapter;
        public final OperativeAccountViewHolder holder;

        public AdviceClick(OperativeAccountsAdapter adapter, OperativeAccountViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.context, MiniStatementActivity.class);
            // The account number is read at click time from the holder's current adapter position,
            // so it follows the card if rows have moved since it was bound.
            intent.putExtra("account_no", adapter.items.get(holder.getAdapterPosition()).getAccountNumber());
            adapter.context.startActivity(intent);
        }
    }
}
