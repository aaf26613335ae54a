/*
 * Two static helpers: one reads a whole asset into a string, and the other hides an activity's
 * soft keyboard.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Reads a UTF-8 text asset; null when it cannot be read.
	 */
	public static String readAssert(Context context, String assetName) {
		// try-with-resources closes the stream on both the normal and the failing path.
		try (InputStream in = context.getAssets().open(assetName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the asset in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			// Decoding only after all bytes are collected keeps a multi-byte character from being
			// split across two buffers.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static void hideKeyBoard(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so no view needs to have focus.
		manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
