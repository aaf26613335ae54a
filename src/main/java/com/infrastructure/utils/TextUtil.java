/*
 * A null-tolerant emptiness check that does no trimming.
 */
package com.infrastructure.utils;

/**
 * Text checks shared by the app.
 */
public class TextUtil {

    /**
     * True for null and "", false for any other text (" " included).
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
