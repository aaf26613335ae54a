/*
 * Keeps one shared Retrofit client for the ERP host; getInstance creates it lazily and callers
 * read the public retrofit field. build is the shared recipe: it lets the trainfans.server
 * property override the URL and gives each Retrofit its own OkHttp client.
 */
package com.infrastructure.net;

import android.content.Context;

import com.infrastructure.ui.supertoast.SuperToast;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit of the ERP host. The system property trainfans.server (for example
 * "http://127.0.0.1:8089/"), when set, replaces the base URL the app passes.
 */
public class RetrofitSingleton {

    /**
     * Null until getInstance runs, so callers that read it earlier get null.
     */
    public static Retrofit retrofit = null;

    /**
     * Builds retrofit on the first call; later calls keep it.
     */
    public static void getInstance(Context context, String baseUrl) {
        if (retrofit == null) {
            retrofit = build(baseUrl);
        }
    }

    /**
     * Gson replies and rx.Observable calls on an OkHttp client; also used by RetrofitWWWSingleton.
     */
    static Retrofit build(String baseUrl) {
        // Retrofit rejects a base URL that does not end in '/', so both the property value and
        // baseUrl need the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("trainfans.server", baseUrl))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Shows a short failure toast for a request that ended in onError.
     */
    public static void disposeFailureInfo(Throwable e, Context context) {
        SuperToast.show("请求失败", context);
    }
}
