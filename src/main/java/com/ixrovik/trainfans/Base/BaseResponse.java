/*
 * Holds the reply code, its description and the session key; callers check isSuccess before
 * reading the rest of a reply.
 */
package com.ixrovik.trainfans.Base;

/**
 * The status part of every server reply. Reply models extend it and add their own fields.
 */
public class BaseResponse {

    /**
     * The one code the server answers when a request succeeded.
     */
    public static final String SUCCESS_CODE = "00000000";

    public String RET_CODE;

    public String RET_DESC;

    /**
     * Sent back by the SMS and register calls, and saved as the session key.
     */
    public String APP_SESSION_KEY;

    public boolean isSuccess() {
        // Called on the constant, so a missing RET_CODE gives false.
        return SUCCESS_CODE.equals(RET_CODE);
    }
}
