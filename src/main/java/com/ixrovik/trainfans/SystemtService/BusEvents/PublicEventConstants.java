/*
 * Shared string keys, each value identical to its own constant name, suited to PublicStringEvent's
 * title so that senders and receivers match on one literal.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

public class PublicEventConstants {
    /**
     * The mixed case in this value matters, because string comparison is case-sensitive, so code
     * should reference the constant rather than retype the text.
     */
    public final static String ADD_NEW_Student_SUCCESS = "ADD_NEW_Student_SUCCESS";
    public final static String ADD_NEW_COURSE_SUCCESS = "ADD_NEW_COURSE_SUCCESS";
    public final static String ADD_NEW_TEACHER_SUCCESS = "ADD_NEW_TEACHER_SUCCESS";
    public final static String ADD_NEW_CLASS_SUCCESS = "ADD_NEW_CLASS_SUCCESS";
    public final static String ADD_NEW_TEACHER_WITH_RISECNT_SUCCESS = "ADD_NEW_TEACHER_WITH_RISECNT_SUCCESS";
    /**
     * Writing static before final, as here, means the same as final static elsewhere in this
     * class.
     */
    public static final String INPUT_NEWDATA_SUCCESS = "INPUT_NEWDATA_SUCCESS";
    public final static String ADD_CLASS_TERM_SUCCESS = "ADD_CLASS_TERM_SUCCESS";
    public final static String CHANGE_CLASS_PLAN_SUCCESS = "CHANGE_CLASS_PLAN_SUCCESS";
    public final static String POWER_CHANGE_PSD_SUCCESS = "POWER_CHANGE_PSD_SUCCESS";
    public final static String CHANGE_CAMPUSINFO_SUCCESS = "CHANGE_CAMPUSINFO_SUCCESS";
    public final static String CHANGE_CLASS_TERM_SUCCESS = "CHANGE_CLASS_TERM_SUCCESS";
    public static final String CHANGE_CAMPUS_MENU = "CHANGE_CAMPUS_MENU";
    public static final String FLOW_CLASS_SUCCESS = "FLOW_CLASS_SUCCESS";
    public static final String ROLLCALL_SUCCESS = "ROLLCALL_SUCCESS";
    public static final String CHANGE_TEACHER_MENU = "CHANGE_TEACHER_MENU";
    public static final String CHANGE_USERINFO_SUCCESS = "CHANGE_USERINFO_SUCCESS";
    public static final String EDIT_TEACHER_RISE_DATA = "EDIT_TEACHER_RISE_DATA";
    public static final String CHANGE_CLASSBEGINTIME = "CHANGE_CLASSBEGINTIME";
    /**
     * Each value equals its own unique name, so no two keys collide, and new keys should follow
     * that pattern to avoid matching the wrong event.
     */
    public static final String REPAY_MONEY_SUCCESS = "REPAY_MONEY_SUCCESS";
}
