/*
 * Looks up every label, icon and panel of an account row once, at creation, so that RecyclerView
 * binding can set text and visibility without searching the tree again. findViewById returns null
 * for any id absent from the inflated layout, and the matching field then stays null.
 */
package ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvator.mobipro.R;

/**
 * An account row; its details (bottonlayout) open under the "More Details" control.
 */
public class OperativeAccountViewHolder extends RecyclerView.ViewHolder {
    public final TextView accountName, accoutNumber, closingBalance, sanctionalityLimit, openingBalance, creditTrans, debitTrans;
    public final TextView serviceCharges, interestAmount, suggestedBalance, availableBalance, more_less, viewAdvices;
    public final ImageView moreLessIcon, adviceIcon;
    public final View bottonlayout, lastTransactionView, adviceIconButton, viewAdvicesButton;

    public OperativeAccountViewHolder(View view) {
        super(view);
        accountName = view.findViewById(R.id.oa_account_name);
        accoutNumber = view.findViewById(R.id.oa_account_number);
        closingBalance = view.findViewById(R.id.oa_closing_balance);
        sanctionalityLimit = view.findViewById(R.id.oa_sanction_limit);
        openingBalance = view.findViewById(R.id.oa_opening_balance);
        creditTrans = view.findViewById(R.id.oa_credit_trans);
        debitTrans = view.findViewById(R.id.oa_debit_trans);
        serviceCharges = view.findViewById(R.id.oa_service_charges);
        interestAmount = view.findViewById(R.id.oa_interest_amount);
        suggestedBalance = view.findViewById(R.id.oa_suggested_balance);
        availableBalance = view.findViewById(R.id.oa_available_balance);
        more_less = view.findViewById(R.id.oa_more_less);
        viewAdvices = view.findViewById(R.id.oa_view_advices);
        moreLessIcon = view.findViewById(R.id.oa_more_less_icon);
        adviceIcon = view.findViewById(R.id.oa_advice_icon);
        // The details panel and the more_less label with its icon are separate views, so expanding
        // or collapsing the row means updating all three.
        bottonlayout = view.findViewById(R.id.oa_bottom_layout);
        lastTransactionView = view.findViewById(R.id.oa_last_transaction);
        // adviceIconButton and viewAdvicesButton are the same objects as adviceIcon and
        // viewAdvices, not separate views; a click listener or visibility set through either name
        // affects that one view.
        adviceIconButton = adviceIcon;
        viewAdvicesButton = viewAdvices;
    }
}
