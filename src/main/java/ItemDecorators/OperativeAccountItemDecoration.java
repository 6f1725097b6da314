/*
 * Adds a fixed gap below each row of a RecyclerView by setting only the bottom offset.
 */
package ItemDecorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels under every row.
 */
public class OperativeAccountItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public OperativeAccountItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Top, left and right stay zero, and the last row gets the gap too, so the list ends with
        // space pixels of padding.
        outRect.bottom = space;
    }
}
