/*
 * Stateless Action1 that takes an error, casts it to Throwable and passes it to
 * ApiProvider._lambda$uploadData$89.
 */
package com.ixrovik.trainfans.Api;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ApiProvider$$Lambda$90 implements Action1 {
    private static final ApiProvider$$Lambda$90 instance = new ApiProvider$$Lambda$90();

    private ApiProvider$$Lambda$90() {
    }

    /**
     * Every call returns the same shared instance, so no handler is allocated per use.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        ApiProvider._lambda$uploadData$89((Throwable) obj);
    }
}
