/*
 * Builds small JSON objects of fixed request fields, with one private static helper for each
 * group: mobile, client, properties and service info. Each call creates a new JSONObject, so a
 * caller can add to or change its copy without affecting later calls.
 */
package com.ixrovik.trainfans.Api;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamProvider {
    private static JSONObject getMobileInfo() {
        JSONObject jsonObj = new JSONObject();

        // A JSONException is only printed here, so the caller still gets the object with whatever
        // fields were put before it.
        try {
            jsonObj.put( "visit_device", "3" );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    private static JSONObject getClientInfo() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put( "semChannel", "3" );
            jsonObj.put( "visit_channel", "3" );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    private static JSONObject getPropertiesInfo() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Every property key is included with an empty string value rather than left out.
            jsonObj.put( "member_id", "" );
            jsonObj.put( "org_id", "" );
            jsonObj.put( "campus_id", "" );
            jsonObj.put( "relation_id", "" );
            jsonObj.put( "visit_role", "" );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    private static JSONObject getServiceInfo() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put( "APP_SESSION_KEY", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

}
