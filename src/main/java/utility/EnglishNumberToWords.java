/*
 * Recursively splits an amount into Indian place groups and names each group with the two word
 * tables.
 */
package utility;

/**
 * Spells out a rupee amount in the Indian system (thousand, lakh, crore).
 */
public class EnglishNumberToWords {
    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
            "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    public static String convert(long number) {
        if (number == 0) {
            return "Zero";
        }
        if (number < 0) {
            return "Minus " + convert(-number);
        }
        // For 1234567, words(12) gives Twelve Lakh, 34567 gives Thirty Four Thousand, then 567
        // gives Five Hundred Sixty Seven. trim removes the trailing space that a round group
        // leaves.
        return words(number).trim();
    }

    private static String words(long n) {
        if (n < 20) {
            return ONES[(int) n];
        }
        if (n < 100) {
            return TENS[(int) n / 10] + " " + ONES[(int) n % 10];
        }
        if (n < 1000) {
            return ONES[(int) n / 100] + " Hundred " + words(n % 100);
        }
        if (n < 100000) {
            // The higher part is trimmed before the unit word, so 20000 reads Twenty Thousand with
            // single spaces.
            return words(n / 1000).trim() + " Thousand " + words(n % 1000);
        }
        if (n < 10000000) {
            return words(n / 100000).trim() + " Lakh " + words(n % 100000);
        }
        // Crore counts above 99 are themselves spelled recursively, so 1000000000 gives One
        // Hundred Crore.
        return words(n / 10000000).trim() + " Crore " + words(n % 10000000);
    }
}
