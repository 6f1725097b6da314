package Adapters;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on a statement row shows its whole narration; a second tap shortens it to one line again.
 */
class DetailedStatementWithHdrAdapter$1 implements View.OnClickListener {
    public final DetailedStatementWithHdrAdapter adapter;
    public final int position;
    public final TextView narrationView;

    public DetailedStatementWithHdrAdapter$1(DetailedStatementWithHdrAdapter adapter, int position, TextView narrationView) {
        this.adapter = adapter;
        this.position = position;
        this.narrationView = narrationView;
    }

    @Override
    public void onClick(View view) {
        narrationView.setText(adapter.narrations.get(position));
        narrationView.setMaxLines(narrationView.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
    }
}
