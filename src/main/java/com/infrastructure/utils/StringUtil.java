/*
 * Rounds numeric strings to two decimals for display.
 */
package com.infrastructure.utils;

/**
 * Number formatting for money texts.
 */
public class StringUtil {

    /**
     * A number string with two decimals: "12.5" gives "12.50".
     */
    public static String getFormatedFloatString(String value) {
        // Formatting follows the default locale, so some locales print a comma as the decimal
        // separator.
        return String.format("%.2f", Double.parseDouble(value));
    }
}
