/*
 * Holds the heading TextView, looked up once when the holder is created so that binding a row does
 * not search the view tree again.
 */
package ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvator.mobipro.R;

/**
 * A section heading in the account list.
 */
public class OperativeAccountHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView heading;

    public OperativeAccountHeaderViewHolder(View view) {
        super(view);
        heading = view.findViewById(R.id.oa_heading);
    }
}
