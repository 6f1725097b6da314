/*
 * A ProgressBar switched to indeterminate mode after the superclass reads the layout attributes,
 * so it spins whatever those attributes say.
 */
package CircleProgressClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning circle of the progress dialog.
 */
public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
