/*
 * Error handler that casts its argument to Throwable and delegates it to
 * ApiProvider._lambda$requestAddNewCourse$93, keeping no state.
 */
package com.ixrovik.trainfans.Api;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ApiProvider$$Lambda$94 implements Action1 {
    private static final ApiProvider$$Lambda$94 instance = new ApiProvider$$Lambda$94();

    private ApiProvider$$Lambda$94() {
    }

    /**
     * Every call returns the one shared instance, which is created once when the class loads.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        ApiProvider._lambda$requestAddNewCourse$93((Throwable) obj);
    }
}
