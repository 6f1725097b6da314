/*
 * Fills one list row per statement entry from parallel string lists, colouring the row's text by
 * whether the entry is a credit or a debit and shading odd rows grey. getCount returns the count
 * field as the caller set it, so count must not exceed the size of any of the five lists, or
 * getView throws on get(i). Each row gets a NarrationClick that switches the narration between one
 * line and unlimited lines.
 */
package Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvator.mobipro.R;

import java.util.ArrayList;

/**
 * Statement list adapter. amounts, narrations, dates, valueDates and isCredit are parallel lists read
 * at the same index. context must be set before the first row is drawn.
 */
public class DetailedStatementWithHdrAdapter extends BaseAdapter {
    public Context context;

    public ArrayList<String> amounts;
    public ArrayList<String> narrations;
    public ArrayList<String> dates;
    public ArrayList<String> valueDates;
    public ArrayList<Boolean> isCredit;

    /**
     * Row count reported to the list; it is not derived from the lists, so the caller must keep it
     * in step with them.
     */
    public int count;


    // header labels
    public String
            firstHeader,
            secondHeader,
            thirdHeader,
            fourthHeader,
            fifthHeader,
            sixthHeader,
            seventhHeader,
            eighthHeader,
            ninthHeader,
            tenthHeader,
            eleventhHeader,
            twelfthHeader,
            thirteenthHeader,
            fourteenthHeader,
            fifteenthHeader,
            sixteenthHeader,
            seventeenthHeader,
            eighteenthHeader,
            nineteenthHeader,
            twentiethHeader,
            twentyFirstHeader,
            twentySecondHeader,
            twentyThirdHeader;

    public ArrayList<String> firstExtraValues;
    public ArrayList<String> secondExtraValues;
    public ArrayList<String> thirdExtraValues;


    public DetailedStatementWithHdrAdapter()
    {

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup parent) {

        // A recycled row is reused without re-inflating; every text and colour below is set on
        // each call, so nothing from the row's previous position carries over.
        if(view == null)
        {
            LayoutInflater inflater=LayoutInflater.from(context);
            view = inflater.inflate(R.layout.view_statement_list,parent,false);
        }

        TextView tv_date = view.findViewById(R.id.date_statementList);
        tv_date.setText(dates.get(i));

        TextView tv_valudate = view.findViewById(R.id.valuedate_statementList);
        tv_valudate.setText(valueDates.get(i));

        TextView tv_narration = view.findViewById(R.id.narration_statementList);
        tv_narration.setText(narrations.get(i));

        TextView tv_amount = view.findViewById(R.id.amount_statementList);
        // Comparing the Boolean with true unboxes it, so a null entry in isCredit throws a
        // NullPointerException.
        String deposit_withdrawal=(isCredit.get(i)==true?"Cr":"Dr");
        // Builds the currency sign, a space, the amount, then Cr or Dr with no space; for example
        // amount "1500.00" on a credit shows the sign followed by " 1500.00Cr".
        tv_amount.setText("\u20B9"+" "+String.valueOf(amounts.get(i))+""+deposit_withdrawal);

        // debits in red, credits in green
        if(isCredit.get(i)==false)
        {
            tv_date.setTextColor(Color.RED);
            tv_valudate.setTextColor(Color.RED);
            tv_narration.setTextColor(Color.RED);
            tv_amount.setTextColor(Color.RED);

        }
        else
        {
            tv_date.setTextColor(Color.rgb(27,94,32));
            tv_valudate.setTextColor(Color.rgb(27,94,32));
            tv_narration.setTextColor(Color.rgb(27,94,32));
            tv_amount.setTextColor(Color.rgb(27,94,32));
        }

        // alternate row shading
        view.setBackgroundColor(((i%2==1)? Color.parseColor("#F5F5F5")
                :context.getResources().getColor(android.R.color.white )));


        // A new listener on each bind captures the current position and narration view, so a
        // recycled row never opens the narration of its old position.
        view.setOnClickListener(new NarrationClick(this, i, tv_narration));

        return view;
    }

    /**
     * A tap on a statement row shows its whole narration; a second tap shortens it to one line again.
     */
    static class NarrationClick implements View.OnClickListener {
        public final DetailedStatementWithHdrAdapter adapter;
        public final int position;
        public final TextView narrationView;

        public NarrationClick(DetailedStatementWithHdrAdapter adapter, int position, TextView narrationView) {
            this.adapter = adapter;
            this.position = position;
            this.narrationView = narrationView;
        }

        @Override
        public void onClick(View view) {
            // Restores the full text from the adapter's list at the captured position, then flips
            // the line limit: a limit of 1 becomes unlimited and any other value becomes 1, so a
            // layout that starts above one line collapses on the first tap.
            narrationView.setText(adapter.narrations.get(position));
            narrationView.setMaxLines(narrationView.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
        }
    }
}
