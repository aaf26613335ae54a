/*
 * Robolectric tests of the request envelope that ApiProvider builds from the login data
 * UserInfoMangager stores. logIn() saves a member, a campus and a session key. Each test then
 * reads the result back through getCommanRequestJSON() or getRequestStr(). Together the tests pin
 * which saved field lands under which key, what happens to an id that was never saved, and what
 * clearing the login keeps.
 */
package com.ixrovik.trainfans.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrovik.trainfans.Login.Model.Institution;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The envelope every ERP request is sent in, and the login data it is built from.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderEnvelopeTest {

    /**
     * Uses Robolectric's application context, so the saved login data lives in the test's emulated
     * app.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Sets every field the envelope reads. campusId is a parameter so one test can leave it null.
     */
    private void logIn(String campusId) {
        LoginResponse login = new LoginResponse();
        login.login_member_id = "m7";
        login.login_id = "13800000000";
        UserInfoMangager.saveUserBaseInfo(mContext, login);
        Institution campus = new Institution();
        campus.org_id = "o3";
        campus.campus_id = campusId;
        campus.relation_id = "r5";
        campus.relation_type = "2";
        UserInfoMangager.saveinstitutionInfo(mContext, campus);
        UserInfoMangager.saveAppSessionKey(mContext, "key-1");
    }

    @Test
    public void envelopeCarriesTxCodeLoggedInIdsAndDevice() throws Exception {
        logIn("c9");
        ApiProvider api = ApiProvider.getInstance();
        // getRequestStr wraps the command object in the envelope along with the transaction code.
        // The string is parsed back so its keys can be checked.
        JSONObject envelope = new JSONObject(api.getRequestStr("12102101", api.getCommanRequestJSON()));

        assertEquals("12102101", envelope.getString("TX_CODE"));
        JSONObject command = envelope.getJSONObject("commandInfo");
        assertEquals("m7", command.getString("login_member_id"));
        // login_id is sent under the key login_login_id.
        assertEquals("13800000000", command.getString("login_login_id"));
        assertEquals("o3", command.getString("org_id"));
        assertEquals("c9", command.getString("campus_id"));
        assertEquals("r5", command.getString("login_relation_id"));
        // relation_type is sent under the key visit_role.
        assertEquals("2", command.getString("visit_role"));
        assertEquals("key-1", command.getString("APP_SESSION_KEY"));
        // product_id is not set in logIn(), so its value comes from ApiProvider itself.
        assertEquals("10001", command.getString("product_id"));
        JSONObject device = envelope.getJSONObject("deviceInfo");
        // Under Robolectric the imsi is expected to be an empty string. For sdk_level only its
        // presence is checked, since its value depends on the runtime.
        assertEquals("", device.getString("imsi"));
        assertTrue(device.has("sdk_level"));
    }

    @Test
    public void anIdThatWasNeverSavedIsLeftOut() throws Exception {
        logIn(null);
        JSONObject command = ApiProvider.getInstance().getCommanRequestJSON();
        // An id that was never saved is left out of the command instead of being sent empty, and
        // the other ids stay in.
        assertFalse(command.has("campus_id"));
        assertEquals("o3", command.getString("org_id"));
    }

    @Test
    public void clearingTheLoginBlanksTheIdsButKeepsTheAccount() throws Exception {
        logIn("c9");
        assertTrue(UserInfoMangager.isLogined(mContext));

        UserInfoMangager.clearLoginData(mContext);

        // After clearing, the saved ids read as empty strings and are sent with empty values, not
        // left out as an id that was never saved is.
        assertFalse(UserInfoMangager.isLogined(mContext));
        assertEquals("", UserInfoMangager.getOrgId(mContext));
        // The account's login id survives the clear.
        assertEquals("13800000000", UserInfoMangager.getLoginLoginId(mContext));
        JSONObject command = ApiProvider.getInstance().getCommanRequestJSON();
        assertEquals("", command.getString("login_member_id"));
        assertEquals("", command.getString("campus_id"));
    }
}
