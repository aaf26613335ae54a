/*
 * Encodes a bitmap into an in-memory JPEG byte array for upload.
 */
package com.infrastructure.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions for image upload.
 */
public class BitmapUtils {

    /**
     * The bitmap as JPEG bytes at full quality.
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops any alpha channel, and quality 100 gives the largest files.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
