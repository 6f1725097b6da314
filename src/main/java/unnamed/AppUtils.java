package unnamed;

import Model.OperativeAccountResModel;

import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class AppUtils {
    /**
     * Adds the account's number to numbers and returns the index after index.
     */
    public static int appendAndAdvance(OperativeAccountResModel.Response account, ArrayList numbers, int index, int step) {
        numbers.add(account.getAccountNumber());
        return index + step;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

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
        long seconds = millisLeft / millisPerSecond;
        view.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
