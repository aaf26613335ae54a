/*
 * Error handler with no state: each value is cast to Throwable and passed on to
 * ApiProvider._lambda$requestUploadNewDataByCampus$84.
 */
package com.ixrovik.trainfans.Api;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ApiProvider$$Lambda$85 implements Action1 {
    private static final ApiProvider$$Lambda$85 instance = new ApiProvider$$Lambda$85();

    private ApiProvider$$Lambda$85() {
    }

    /**
     * Every call returns the same instance, which is created once when the class loads.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        ApiProvider._lambda$requestUploadNewDataByCampus$84((Throwable) obj);
    }
}
