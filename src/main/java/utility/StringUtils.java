/*
 * Formats an amount string for display using Indian digit grouping.
 */
package utility;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtils {
    /**
     * An amount with Indian digit grouping and two decimals: "1234567.5" gives "12,34,567.50".
     */
    public static String formatAmount(String amount) {
        BigDecimal value = new BigDecimal(amount.trim());
        // DecimalFormat rounds half-even, so 0.125 becomes 0.12. The sign is removed here and put
        // back at the end. Text that is not a number throws from BigDecimal.
        String plain = new DecimalFormat("0.00").format(value.abs());
        String whole = plain.substring(0, plain.length() - 3);
        String grouped = whole.length() > 3 ? whole.substring(whole.length() - 3) : whole;
        // For a whole part of 1234567, grouped starts as 567, end 4 adds 34, and end 2 adds 12,
        // giving 12,34,567. A whole part of three digits or fewer skips the loop.
        for (int end = whole.length() - 3; end > 0; end -= 2) {
            grouped = whole.substring(Math.max(0, end - 2), end) + "," + grouped;
        }
        return (value.signum() < 0 ? "-" : "") + grouped + plain.substring(plain.length() - 3);
    }
}
