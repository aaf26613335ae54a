/*
 * Rx Action1 that casts the incoming error to Throwable and hands it to
 * ApiProvider._lambda$requestEditCourse$97.
 */
package com.ixrovik.trainfans.Api;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ApiProvider$$Lambda$98 implements Action1 {
    private static final ApiProvider$$Lambda$98 instance = new ApiProvider$$Lambda$98();

    private ApiProvider$$Lambda$98() {
    }

    /**
     * Every call returns the same shared instance, which is created once when the class loads.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        ApiProvider._lambda$requestEditCourse$97((Throwable) obj);
    }
}
