/*
 * Runs one local ERP server for the JVM and turns ApiProvider's observer callbacks into blocking
 * test calls: call settles pending screen work, hands a Reply observer to the request and idles
 * the looper until it completes or fails, and ok also requires a successful BaseResponse.
 * registerCampus and logIn chain such calls in order, saving each session key through
 * UserInfoMangager before the next request is sent.
 */
package com.ixrovik.trainfans;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.Consumer;

import erpserver.ErpServer;
import rx.Observer;

/**
 * Test helper: the replacement ERP server on the address the build gives in trainfans.server,
 * started once, and a way to wait for one ApiProvider call's reply on the main looper.
 */
public class ServerCalls {

    /**
     * Created on first use and never stopped, so every test talks to the same server; synchronized
     * creation keeps it to one.
     */
    private static ErpServer sServer;

    public static synchronized ErpServer server() {
        if (sServer == null) {
            try {
                // Only the port of the trainfans.server property is used; a missing property makes
                // URI.create throw, and that failure is rethrown as IllegalStateException.
                sServer = new ErpServer(URI.create(System.getProperty("trainfans.server")).getPort());
                sServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    /** What one call handed to its observer. */
    public static class Reply<T> implements Observer<T> {
        /**
         * onNext keeps only the last value; for a single-reply call that is the reply.
         */
        public T value;
        public Throwable error;
        public boolean completed;

        @Override
        public void onCompleted() {
            completed = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onNext(T t) {
            value = t;
        }
    }

    /** Makes the call and idles the main looper until the observer has been told the outcome. */
    public static <T> Reply<T> call(Consumer<Observer<T>> request) throws InterruptedException {
        Screens.settle(); // the screens' own calls first, as a user waits for them
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        // Waits for completion or an error, not for onNext, so value is complete when returned; a
        // call that sends a value but never completes runs into the timeout.
        Screens.until(() -> reply.completed || reply.error != null);
        return reply;
    }

    public static <T extends BaseResponse> T ok(Consumer<Observer<T>> request) throws InterruptedException {
        T value = call(request).value;
        // The failure message is the server's RET_DESC when isSuccess is false, or "no value" when
        // the call errored or sent nothing.
        assertTrue(value == null ? "no value" : value.RET_DESC, value != null && value.isSuccess());
        return value;
    }

    /**
     * Registers a campus for this mobile as CheckMobileAct and RegistAct do, and gives back the
     * password the server sent by SMS.
     */
    public static String registerCampus(String mobile) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ApiProvider api = ApiProvider.getInstance();
        ok(o -> api.checkMobile(mobile, o));
        UserInfoMangager.saveAppSessionKey(context, ok(o -> api.sendRegistMsg(mobile, o)).APP_SESSION_KEY);
        // The code is read from the server's record for this mobile in place of a received SMS.
        String code = server().smsCodeFor(mobile);
        UserInfoMangager.saveAppSessionKey(context, ok(o -> api.doRegistOne(mobile, code, o)).APP_SESSION_KEY);
        ok(o -> api.doRegistTwo("晨光培训" + mobile, "王老师", "3", "20", "中山路1号", "浙江省", "西湖区", "杭州市",
                "", "2", "", "", "1", o));
        // Read again after doRegistTwo, returning whatever code the server now holds for this
        // mobile.
        return server().smsCodeFor(mobile);
    }

    public static LoginResponse logInAsNewCampus(String mobile) throws InterruptedException {
        return logIn(mobile, registerCampus(mobile));
    }

    /** Logs in and saves the login as the app does. */
    public static LoginResponse logIn(String mobile, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        LoginResponse login = ok(o -> ApiProvider.getInstance().requestLogin(o, mobile, password));
        UserInfoMangager.saveUserBaseInfo(context, login);
        // Only the login's first campus is saved as the current institution.
        UserInfoMangager.saveinstitutionInfo(context, login.campusList.get(0));
        UserInfoMangager.saveAppSessionKey(context, login.APP_SESSION_KEY);
        return login;
    }
}
