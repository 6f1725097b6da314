/*
 * Binds a list of transaction history records to RecyclerView rows, each with a summary and a
 * collapsible detail section. onCreateViewHolder inflates a row and caches its child views in the
 * holder. onBindViewHolder fills those views from the record at that position, computes a total
 * from the amount and fee strings, and restores the row's expanded state. That state lives in
 * expandedPositions, keyed by adapter position, because holders are recycled and cannot keep it
 * themselves. Tapping the receipt icon hands the record to pdfReceiptListener, so responses,
 * expandedPositions and pdfReceiptListener must be assigned before rows are bound or clicked.
 */
package billpay.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billpay.model.TransactionHistoryRes;
import billpay.viewholder.TransactionHistoryHolder;

import com.lanvator.mobipro.R;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryHolder> {
    /**
     * Records shown, one per row; each element is cast to TransactionHistoryRes.RESPONSE when
     * bound, so an element of any other type fails with ClassCastException.
     */
    public List responses;
    /**
     * Per-position expanded flags; an absent key reads as false, so a row starts collapsed until
     * its toggle is tapped.
     */
    public SparseBooleanArray expandedPositions;
    /**
     * Receives the record whose receipt icon was tapped.
     */
    public TransactionHistoryAdapter.onPdfReceiptClick pdfReceiptListener;
    /**
     * These four fields are scratch values rewritten on each bind, so they hold only the most
     * recently bound row's figures.
     */
    public String amount;
    public String convFee;
    public Long amountValue;
    public Long convFeeValue;

    public interface onPdfReceiptClick {
        void onPdfReceipt(TransactionHistoryRes.RESPONSE pdfResponse);
    }

    @NonNull
    @Override
    public TransactionHistoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself;
        // the parent is still passed so the row's layout params are resolved against it.
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_transaction_history, viewGroup, false);
        TransactionHistoryHolder holder = new TransactionHistoryHolder(itemView);
        // Views are looked up once per holder here, so binding, which runs again on every recycle,
        // reuses them without further lookups.
        holder.tvBillerId = itemView.findViewById(R.id.t_bilelr_id);
        holder.tvBillerName = itemView.findViewById(R.id.t_biller_name);
        holder.tvBillDate = itemView.findViewById(R.id.t_bill_date);
        holder.tvTransactionDate = itemView.findViewById(R.id.t_transaction_dt);
        holder.tvAmount = itemView.findViewById(R.id.t_amount);
        holder.tvConvFee = itemView.findViewById(R.id.t_conv_fee);
        holder.tvPayMode = itemView.findViewById(R.id.t_paymode);
        holder.tvTransactionRefId = itemView.findViewById(R.id.t_transaction_ref_id);
        holder.tvTranRefId = itemView.findViewById(R.id.t_tran_ref_id);
        holder.tvRrn = itemView.findViewById(R.id.t_rrn);
        holder.tvPaymentStatus = itemView.findViewById(R.id.t_payment_status);
        holder.tvTotalAmount = itemView.findViewById(R.id.t_total_amount);
        holder.bottomLayout = itemView.findViewById(R.id.bottomLayout_viewBeneficiaries);
        holder.showMore = itemView.findViewById(R.id.showMore_viewBeneficiaries);
        holder.imgShowMoreLess = itemView.findViewById(R.id.showMoreLess_viewBeneficiaries);
        holder.imgPdfReceipt = itemView.findViewById(R.id.img_pdf_receipt);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHistoryHolder viewHolder, final int position) {
        final TransactionHistoryRes.RESPONSE response = (TransactionHistoryRes.RESPONSE) responses.get(position);
        viewHolder.tvBillerId.setText(response.getBillerId());
        viewHolder.tvBillerName.setText(response.getBillerName());
        viewHolder.tvBillDate.setText(response.getBillDate());


        viewHolder.tvTransactionDate.setText(response.getTransactionDate());
        viewHolder.tvAmount.setText(response.getAmount());
        viewHolder.tvConvFee.setText(response.getConvFee());
        viewHolder.tvPayMode.setText(response.getPayMode());
        viewHolder.tvTransactionRefId.setText(response.getTransactionRefId());
        viewHolder.tvTranRefId.setText(response.getTranRefId());
        viewHolder.tvRrn.setText(response.getRrn());
        viewHolder.tvPaymentStatus.setText(response.getPaymentStatus());

        // A null or empty amount or fee is replaced by "0", so a missing value adds nothing to the
        // total.
        amount = response.getAmount() != null ? response.getAmount() : "0";
        convFee = response.getConvFee() != null ? response.getConvFee() : "0";

        amount = amount.equals("") ? "0" : amount;
        convFee = convFee.equals("") ? "0" : convFee;

        amount = amount.isEmpty() ? "0" : amount;
        convFee = convFee.isEmpty() ? "0" : convFee;

        // A value that Long.parseLong rejects, such as "12.50", also counts as 0; amount "150"
        // with fee "10" gives a total of 160, while "12.50" with "10" gives 10.
        try {
            amountValue = Long.parseLong(amount);
        } catch (Exception e) {
            amountValue = 0L;
        }
        try {
            convFeeValue = Long.parseLong(convFee);
        } catch (Exception e) {
            convFeeValue = 0L;
        }
        // total shown is the bill amount plus the convenience fee
        Long totalAmount = amountValue + convFeeValue;

        viewHolder.tvTotalAmount.setText(totalAmount.toString());


        // Visibility is set on every bind because a recycled holder may still show the previous
        // row's state.
        if (expandedPositions.get(position)) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        } else
            viewHolder.bottomLayout.setVisibility(View.GONE);

        // The receipt icon appears only when the status equals "Successful", ignoring case; a row
        // without a status has none.
        if ("Successful".equalsIgnoreCase(response.getPaymentStatus()))
            viewHolder.imgPdfReceipt.setVisibility(View.VISIBLE);
        else viewHolder.imgPdfReceipt.setVisibility(View.GONE);

        // The listener captures this bind's record, so a recycled holder sends the record it
        // currently shows.
        viewHolder.imgPdfReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfReceiptListener.onPdfReceipt(response);
            }
        });

        // The icon is chosen from the same stored flag, so it agrees with the detail section's
        // visibility.
        int resId = expandedPositions.get(viewHolder.getAdapterPosition()) ? R.drawable.vector_drawable_show_less : R.drawable.vector_drawable_show_more;
        viewHolder.imgShowMoreLess.setImageResource(resId);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle goes by the layout's current visibility, then updates the icon, the
                // layout and the stored flag together so a later rebind restores the same state.
                if (viewHolder.bottomLayout.getVisibility() == View.VISIBLE) {
                    int resId = R.drawable.vector_drawable_show_more;
                    viewHolder.imgShowMoreLess.setImageResource(resId);
                    viewHolder.bottomLayout.setVisibility(View.GONE);
                    // Keyed by the holder's position at click time rather than at bind time, so
                    // the flag follows the row if items moved since binding.
                    expandedPositions.put(viewHolder.getAdapterPosition(), false);

                } else {
                    int resId = R.drawable.vector_drawable_show_less;
                    viewHolder.imgShowMoreLess.setImageResource(resId);
                    viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    expandedPositions.put(viewHolder.getAdapterPosition(), true);
                }
            }
        };
        viewHolder.showMore.setOnClickListener(onClickListener);

    }


    @Override
    public int getItemCount() {
        // Row count is the list size; responses must be non-null by the time RecyclerView asks.
        return responses.size();
    }
}
