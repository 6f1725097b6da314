/*
 * Checks that a string is a ten-digit mobile number starting 6 to 9.
 */
package com.lanvator.mobipro;

public class ResetPasswordS1 {
    /**
     * An Indian mobile number: ten digits, the first 6 to 9.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile.matches("[6-9][0-9]{9}");
    }
}
