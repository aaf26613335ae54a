/*
 * Keeps a second lazily built Retrofit for the www host, separate from RetrofitSingleton's, so
 * each host has its own client and base URL.
 */
package com.infrastructure.net;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit of the www host, built like RetrofitSingleton's (trainfans.server included).
 */
public class RetrofitWWWSingleton {

    public static Retrofit retrofit = null;

    /**
     * Builds retrofit on the first call; later calls keep it.
     */
    public static void getInstance(Context context, String baseUrl) {
        if (retrofit == null) {
            retrofit = RetrofitSingleton.build(baseUrl);
        }
    }
}
