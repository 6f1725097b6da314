/*
 * Small EditText and TextView helpers: trimmed length, cursor placement and a countdown display.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class AppUtils {
    public static int getLength(EditText field) {
        return field.getText().toString().trim().length();
    }

    public static void moveCursorToEnd(EditText field) {
        field.setSelection(field.getText().length());
    }

    /**
     * Shows the time left as minutes and seconds, e.g. "01:59".
     */
    public static void setTimerText(long millisLeft, long millisPerSecond, TextView view) {
        // Integer division drops partial seconds, so 59999 ms at 1000 per second shows 00:59.
        // Minutes are not capped, so 3600 seconds shows 60:00.
        long seconds = millisLeft / millisPerSecond;
        view.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
