/*
 * Draws statement rows the same way as a plain statement list and, when a row is tapped, opens a
 * dialog in which that row's narration can be edited and sent with the row's transaction id
 * through MiniStatementActivity.updateNarration. As an onReply it also takes the outcome of a
 * request: onResponse reads a status and onFailure reports a network error, both as Snackbars on
 * snackbarAnchor, the view of the row tapped most recently. activity must be a
 * MiniStatementActivity, since the save handler casts it, and the other onReply callbacks do
 * nothing.
 */
package Adapters;

import Interface.onReply;

import Model.BaseModel;
import Model.UpdateNarrationResModel;

import Parser.BaseParser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvator.mobipro.MiniStatementActivity;
import com.lanvator.mobipro.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Statement list adapter whose rows open a dialog for editing the narration. The five lists are
 * parallel by index, transactionCount must not exceed any of them, and activity must be set before rows are
 * drawn.
 */
public class MiniStatementWithHdrAdapter extends BaseAdapter implements onReply {
    public ArrayList<String> amounts;
    public ArrayList<String> narrations;
    public ArrayList<String> tranDates;
    public ArrayList<String> valueDates;
    public ArrayList<Boolean> isCredit;

    /**
     * Row count reported to the list; it is set by the caller and not taken from the lists.
     */
    public int transactionCount;

    // header labels
    public String
            customerId,
            accountNumber,
            accountName,
            accountType,
            openingDate,
            panNumber,
            ckycNumber,
            balance,
            printDateTime,
            interestRate,
            address,
            email,
            branchCode,
            branchName,
            branchAddress,
            phoneNumber,
            ifscCode,
            micrCode,
            branchEmail,
            drawingPower,
            odLimit,
            accountTypeCode,
            jointNominee;

    public ArrayList<String> chequeRefs;
    /**
     * Read at the tapped row's index when a narration is saved, so it needs an entry for every row
     * that can be tapped.
     */
    public ArrayList<String> tranIds;
    public ArrayList<String> balances;


    public Activity activity;
    /**
     * Written on every row tap; onResponse and onFailure anchor their Snackbars here, so they
     * expect a row to have been tapped first.
     */
    public View snackbarAnchor;


    public MiniStatementWithHdrAdapter()
    {

    }

    @Override
    public int getCount() {
        return transactionCount;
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

        // Recycled rows skip inflation; every field below is set again on each call, so no text or
        // colour is left from an earlier position.
        if(view == null)
        {
            LayoutInflater inflater= LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.view_statement_list,parent,false);
        }

        TextView tv_date = view.findViewById(R.id.date_statementList);
        TextView tv_valudate = view.findViewById(R.id.valuedate_statementList);
        tv_date.setText(tranDates.get(i));
        tv_valudate.setText(valueDates.get(i));

        TextView tv_narration = view.findViewById(R.id.narration_statementList);
        tv_narration.setText(narrations.get(i));

        TextView tv_amount = view.findViewById(R.id.amount_statementList);
        // Unboxing a null isCredit entry throws a NullPointerException here.
        String deposit_withdrawal=(isCredit.get(i)==true?"Cr":"Dr");
        // For example amount "820" on a debit shows the currency sign, a space and "820Dr".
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
                :activity.getResources().getColor(android.R.color.white )));


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // Kept in a field because the reply callbacks arrive without a view and still
                 // need somewhere to show their Snackbar.
                 snackbarAnchor = view;

                // A new untitled dialog is built on each tap and filled from the narrations list
                // at this row, not from the text shown in the row.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.view_edit_narration_dialog);
                final EditText editText = dialog.findViewById(R.id.narration_editNarrationDialog);
                Button save = dialog.findViewById(R.id.done_editNarrationDialog);
                // The save button drops touches delivered while another visible window covers it.
                save.setFilterTouchesWhenObscured(true);
                editText.setText(narrations.get(i));

                // Hides the keyboard whenever the dialog closes, by save, by back or by a tap
                // outside.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        InputMethodManager imm =  (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keyboard is closed from whichever view in the dialog holds focus, if
                        // any, before the text is read.
                        View focusedView = dialog.getCurrentFocus();
                        if (focusedView != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                        // Input is trimmed, so whitespace-only text counts as empty. Only
                        // non-blank text is sent for this row's transaction and closes the
                        // dialog. Blank text keeps it open and shows a short Snackbar.
                        String narrationUpdated = editText.getText().toString().trim();
                        // For example "  ATM fee " is sent as "ATM fee" with tranIds.get(i); the
                        // cast throws a ClassCastException if activity is any other Activity.
                        if (narrationUpdated != null && !(narrationUpdated.equalsIgnoreCase(""))) {
                            ((MiniStatementActivity) activity).updateNarration(tranIds.get(i), narrationUpdated);
                            dialog.dismiss();
                        } else
                            Snackbar.make(snackbarAnchor, "Please enter accurate narration!", Snackbar.LENGTH_SHORT).show();
                    }
                });
                // Nothing waits for the dialog; the save and dismiss handlers carry on the work
                // after it is shown.
                dialog.show();
            }
        });

        return view;
    }


    /**
     * Timeout, request start, auth failure, response error and request end give no feedback from
     * this adapter.
     */
    @Override
    public void onConnectTimeout(String connectTimeout) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onAuthFail(String authFail) {

    }

    @Override
    public void onResponseError(String responseError) {

    }


    /**
     * Expects the parser to return an UpdateNarrationResModel whose list has at least one
     * entry. Status 0 reports success and any other value reports failure.
     */
    @Override
    public void onResponse(JSONObject response, BaseParser parser) {

        UpdateNarrationResModel updateNarrationResModel=(UpdateNarrationResModel) parser.parse(response);
        // Only the first entry's status is read; any further entries are ignored.
        int status=((UpdateNarrationResModel) updateNarrationResModel.list.get(0)).getStatus();

        if (status == 0) {
            Snackbar.make(snackbarAnchor, "Narration updated successfully.", Snackbar.LENGTH_LONG).show();
        }
        else{
            Snackbar.make(snackbarAnchor, "Error in updating narration.Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }




    @Override
    public void onRequestEnd() {

    }


    @Override
    public void onFailure(BaseModel request) {
        // Shown for every failure, whatever request is passed in.
        Snackbar.make(snackbarAnchor, "Network Error! Please check your connection or check for application update in Play Store.", Snackbar.LENGTH_LONG).show();
    }



}
