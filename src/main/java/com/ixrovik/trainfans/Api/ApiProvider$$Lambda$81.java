/*
 * Stateless Rx error handler: it casts each value it receives to Throwable and passes it to
 * ApiProvider._lambda$requestRedTip$80.
 */
package com.ixrovik.trainfans.Api;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ApiProvider$$Lambda$81 implements Action1 {
    private static final ApiProvider$$Lambda$81 instance = new ApiProvider$$Lambda$81();

    private ApiProvider$$Lambda$81() {
    }

    /**
     * Every call returns the same shared instance, so callers never create a new handler.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        ApiProvider._lambda$requestRedTip$80((Throwable) obj);
    }
}
