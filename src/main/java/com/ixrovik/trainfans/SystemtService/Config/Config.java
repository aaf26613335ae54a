/*
 * Groups app-wide constants: version strings, request codes for photo picking and permission
 * prompts, user attribute codes, and fixed page addresses.
 */
package com.ixrovik.trainfans.SystemtService.Config;

public class Config {
    public static final String VERSION = "1.1.8";
    /**
     * Same digits as VERSION with the dots removed, kept as a String rather than an int.
     */
    public static final String VERSION_CODE = "118";
    public static final int maxItem = 10;

    /**机构图片*/
    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDLEFT   = 1000;
    /**
     * Request codes 1000 to 1007 are consecutive and must stay distinct from one another so a
     * returned result can be told apart by its code.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDRIGHT  = 1001;
    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDCOMPANY= 1002;

    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL1= 1003;

    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL2= 1004;

    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL3= 1005;

    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL4= 1006;

    public static final int REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL5= 1007;

    /**图片库权限*/
    public static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    /**
     * 当前登录用户属性
     */
    public static final String BE_LOGGED_REDCODE  = "10000000";
    /**
     * 被配置用户属性1
     */
    public static final String BE_CONFIGED_REDCODE1 = "10000001";
    /**
     * 被配置用户属性2
     */
    public static final String BE_CONFIGED_REDCODE2 = "10000002";
    /**
     * 被配置用户属性3
     */
    public static final String BE_CONFIGED_REDCODE3 = "10000003";
    /**
     * 被配置用户属性4
     */
    public static final String BE_CONFIGED_REDCODE4 = "10000004";

    /**
     * The two help pages share one host and port and differ only in the fragment route.
     */
    public static final String help_Campus = "http://203.0.113.10:8989/#/organization";
    public static final String help_Teacher = "http://203.0.113.10:8989/#/teacher";

    /**
     * 平台注册协议
     */
    public static final String protocalURL = "http://m.company.example/index.html#/xy";
}
