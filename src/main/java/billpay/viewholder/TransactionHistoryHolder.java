/*
 * Row view holder for the payment history list: public view fields for the biller, dates, amounts
 * and references, plus an expand toggle and a receipt icon. The constructor binds none of them, so
 * they stay null until assigned.
 */
package billpay.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A bill payment row; TransactionHistoryAdapter finds its views.
 */
public class TransactionHistoryHolder extends RecyclerView.ViewHolder {
    public TextView tvBillerId, tvBillerName, tvBillDate, tvTransactionDate, tvAmount, tvConvFee, tvPayMode;
    public TextView tvTransactionRefId, tvTranRefId, tvRrn, tvPaymentStatus, tvTotalAmount;
    public View bottomLayout, showMore;
    public ImageView imgShowMoreLess, imgPdfReceipt;

    public TransactionHistoryHolder(View view) {
        super(view);
    }
}
