/*
 * Encodes bytes as single-line standard Base64 so the result can sit inside JSON text.
 */
package com.infrastructure.base64;

/**
 * Base64 for uploads inside JSON strings.
 */
public class Base64 {

    /**
     * Standard Base64 as ASCII bytes, one line with no breaks: 3000 bytes give 4000.
     */
    public static byte[] encodeBase64(byte[] data) {
        // A 1-byte input still gives 4 chars, two of them '=' padding.
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
