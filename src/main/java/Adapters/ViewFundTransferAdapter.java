/*
 * Lists fund transfer records as expandable RecyclerView cards and passes button taps to an
 * onClickListenerRow supplied by the caller. onCreateViewHolder inflates one layout and looks up
 * each view into the holder's fields once, so binding only sets text, visibility and listeners.
 * Expansion is stored per position in expandedState: the expand toggle flips the stored value and
 * calls notifyItemChanged, which rebinds the card to show or hide its details. context, items and
 * expandedState must be set before the list is shown, and listener before a receipt or status
 * button is tapped.
 */
package Adapters;

import Model.ViewFundTransferResModel;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvator.mobipro.R;

import java.util.ArrayList;

public class ViewFundTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<ViewFundTransferResModel.Response> items;
    public onClickListenerRow listener;
    public SparseBooleanArray expandedState;


    /**
     * onItemClicked receives the row and its bind position from the print receipt button;
     * onDetailsClicked receives only the row from the status check button.
     */
    public interface onClickListenerRow {
        void onItemClicked(ViewFundTransferResModel.Response item, int position);

        void onDetailsClicked(ViewFundTransferResModel.Response item);

    }


    /**
     * Its view fields are filled by onCreateViewHolder, not by the constructor, so a holder built
     * anywhere else has null fields.
     */
    public class ViewFundTransferHolder extends RecyclerView.ViewHolder {

        public TextView transactionDate, benIfsc, benAccountNo, benName, benContact, benAddress;
        public TextView amount, refNo, trnType;
        public TextView status, remarks;
        public View showMoreView;
        public ImageView showMoreLessIcon;
        public TextView showMoreLessDate;
        public View bottomLayout;
        public TextView printReceipt;
        public TextView verifyBenfTrn;

        public ViewFundTransferHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder creates only this holder type, so every bound holder passes this
        // check.
        if (holder instanceof ViewFundTransferHolder) {

            // The item is looked up by the holder's adapter position, while expansion below is
            // read by the position argument.
            ViewFundTransferResModel.Response item = items.get(holder.getAdapterPosition());

            ((ViewFundTransferHolder) holder).transactionDate.setText(item.getTransactionDate());
            ((ViewFundTransferHolder) holder).trnType.setText(item.getTransactionType());
            ((ViewFundTransferHolder) holder).refNo.setText(item.getReferenceNumber());
            ((ViewFundTransferHolder) holder).amount.setText(item.getAmount());
            ((ViewFundTransferHolder) holder).status.setText(item.getStatus());
            ((ViewFundTransferHolder) holder).benIfsc.setText(item.getBeneficiaryIfsc());
            ((ViewFundTransferHolder) holder).benAccountNo.setText(item.getBeneficiaryAccountNumber());
            ((ViewFundTransferHolder) holder).benName.setText(item.getBeneficiaryName());
            ((ViewFundTransferHolder) holder).benAddress.setText(item.getBeneficiaryAddress());
            ((ViewFundTransferHolder) holder).benContact.setText(item.getBeneficiaryContact());
            ((ViewFundTransferHolder) holder).remarks.setText(item.getRemarks());
            ((ViewFundTransferHolder) holder).verifyBenfTrn.setVisibility(View.VISIBLE);
            // A verify status that is blank after trimming, or null, is replaced by fixed text;
            // for example "  " shows "Check Status with Benf.Bank".
            if(item.verifyStatus!=null && !item.verifyStatus.trim().equalsIgnoreCase(""))
            ((ViewFundTransferHolder) holder).verifyBenfTrn.setText(item.verifyStatus);
            else
                ((ViewFundTransferHolder) holder).verifyBenfTrn.setText("Check Status with Benf.Bank");

            // A position never stored reads as false, so cards start collapsed.
            boolean isexpanded = expandedState.get(position);
            ((ViewFundTransferHolder) holder).bottomLayout.setVisibility(isexpanded ? View.VISIBLE : View.GONE);


            int moreLessIcon;

            if (expandedState.get(holder.getAdapterPosition())) {
                moreLessIcon = R.drawable.vector_drawable_show_less;
            } else {
                moreLessIcon = R.drawable.vector_drawable_show_more;
            }

            ((ViewFundTransferHolder) holder).showMoreLessIcon.setImageResource(moreLessIcon);

            ((ViewFundTransferHolder) holder).showMoreView.setOnClickListener(new ExpandClick(this, (ViewFundTransferHolder) holder));

            ((ViewFundTransferHolder) holder).printReceipt.setOnClickListener(new PrintReceiptClick(this, item, position));

            ((ViewFundTransferHolder) holder).verifyBenfTrn.setOnClickListener(new VerifyClick(this, item, position));


        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses this one layout.
        View rootview = LayoutInflater.from(context).inflate(R.layout.view_fund_transfeer_transaction, parent, false);

        ViewFundTransferHolder viewFundTransferHolder = new ViewFundTransferHolder(rootview);

        viewFundTransferHolder.transactionDate = rootview.findViewById(R.id.trf_tran_dt);
        viewFundTransferHolder.benIfsc = rootview.findViewById(R.id.trf_benifsc);
        viewFundTransferHolder.benAccountNo = rootview.findViewById(R.id.trf_benaccno);
        viewFundTransferHolder.benName = rootview.findViewById(R.id.trf_benname);
        viewFundTransferHolder.benContact = rootview.findViewById(R.id.trf_bencontact);
        viewFundTransferHolder.benAddress = rootview.findViewById(R.id.trf_benaddress);

        viewFundTransferHolder.amount = rootview.findViewById(R.id.trf_amount);
        viewFundTransferHolder.refNo = rootview.findViewById(R.id.trf_refno);
        viewFundTransferHolder.trnType = rootview.findViewById(R.id.trf_trn_type);
        viewFundTransferHolder.status = rootview.findViewById(R.id.trf_status);
        viewFundTransferHolder.remarks = rootview.findViewById(R.id.trf_remarks);

        viewFundTransferHolder.showMoreView = rootview.findViewById(R.id.showMore_viewBeneficiaries);
        viewFundTransferHolder.showMoreLessIcon = rootview.findViewById(R.id.showMoreLess_viewBeneficiaries);
        viewFundTransferHolder.showMoreLessDate = rootview.findViewById(R.id.showMoreLess_viewBeneficiaries_dt);
        viewFundTransferHolder.bottomLayout = rootview.findViewById(R.id.bottomLayout_viewBeneficiaries);
        viewFundTransferHolder.printReceipt = rootview.findViewById(R.id.printReceipt);
        viewFundTransferHolder.verifyBenfTrn = rootview.findViewById(R.id.VerifyBenfTrn);


        return viewFundTransferHolder;
    }

    /**
     * Expands or collapses the row's details.
     */
    static class ExpandClick implements View.OnClickListener {
        public final ViewFundTransferAdapter adapter;
        public final ViewFundTransferAdapter.ViewFundTransferHolder holder;

        public ExpandClick(ViewFundTransferAdapter adapter, ViewFundTransferAdapter.ViewFundTransferHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            int position = holder.getAdapterPosition();
            // For example an unset position reads false, is stored as true, and the rebind that
            // follows shows bottomLayout with the show-less icon.
            adapter.expandedState.put(position, !adapter.expandedState.get(position));
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Print receipt: hands the row to the listener.
     */
    static class PrintReceiptClick implements View.OnClickListener {
        public final ViewFundTransferAdapter adapter;
        public final ViewFundTransferResModel.Response item;
        public final int position;

        public PrintReceiptClick(ViewFundTransferAdapter adapter, ViewFundTransferResModel.Response item, int position) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The position is the one captured at bind time, not read again at click time.
            adapter.listener.onItemClicked(item, position);
        }
    }

    /**
     * Check status with the beneficiary's bank: hands the row to the listener.
     */
    static class VerifyClick implements View.OnClickListener {
        public final ViewFundTransferAdapter adapter;
        public final ViewFundTransferResModel.Response item;

        public VerifyClick(ViewFundTransferAdapter adapter, ViewFundTransferResModel.Response item, int position) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The listener gets only the item; the position passed to the constructor is not kept.
            adapter.listener.onDetailsClicked(item);
        }
    }
}
