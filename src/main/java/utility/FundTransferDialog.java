/*
 * A receipt dialog built in code. The constructor stores ten values in the same order as labels.
 * onCreate lays out one line per label and value inside a scroll view, followed by two buttons. A
 * button press calls onConfirm or onCancel on dialogClick, which must be set before then or the
 * press throws a NullPointerException. Neither path dismisses the dialog here.
 */
package utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Receipt of a completed transfer. Confirm (save the receipt as PDF) and cancel go to
 * dialogClick.
 */
public class FundTransferDialog extends Dialog {
    public onDialogClick dialogClick;
    /**
     * Index i of labels names index i of values, so both arrays must keep the same length and
     * order.
     */
    public final String[] labels = {"Transaction Type", "Reference ID", "Transaction Date", "Ordering A/c No.", "Ordering A/c Name",
            "Beneficiary A/c No.", "Beneficiary A/c Name", "Beneficiary IFSC Code", "Transfer Amount", "Remarks"};
    public final String[] values;

    public interface onDialogClick {
        void onConfirm();

        void onCancel();
    }

    public FundTransferDialog(Context context, String transactionType, String refId, String transactionDate, String orderingAcctNo,
                              String orderingAcctName, String benfAcctNo, String benfAcctName, String benfIfsc, String transferAmount, String remarks) {
        super(context);
        values = new String[]{transactionType, refId, transactionDate, orderingAcctNo, orderingAcctName, benfAcctNo, benfAcctName, benfIfsc, transferAmount, remarks};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which comes last in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(getContext());
        title.setText("Transaction Successful");
        layout.addView(title);
        for (int i = 0; i < labels.length; i++) {
            TextView row = new TextView(getContext());
            // Concatenation prints a null value as the text null.
            row.setText(labels[i] + " :  " + values[i]);
            layout.addView(row);
        }
        Button confirm = new Button(getContext());
        confirm.setText("Save PDF");
        // Both buttons share one handler, which tells them apart by their text.
        confirm.setOnClickListener(this::onButton);
        layout.addView(confirm);
        Button cancel = new Button(getContext());
        cancel.setText("Close");
        cancel.setOnClickListener(this::onButton);
        layout.addView(cancel);
        // The scroll view keeps all ten rows and both buttons reachable on short screens.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(layout);
        setContentView(scroll);
    }

    private void onButton(View button) {
        // Because it matches on the label, changing the confirm button's text would send its
        // presses to onCancel. contentEquals compares with the CharSequence that getText returns.
        if ("Save PDF".contentEquals(((Button) button).getText())) {
            dialogClick.onConfirm();
        } else {
            dialogClick.onCancel();
        }
    }
}
