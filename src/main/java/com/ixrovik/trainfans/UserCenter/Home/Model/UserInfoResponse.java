/*
 * Carries campus and personal profile strings alongside BaseResponse's fields; all six are public
 * and start as null.
 */
package com.ixrovik.trainfans.UserCenter.Home.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class UserInfoResponse extends BaseResponse {

    public String campus_mobile;
    public String mobile;
    public String campus_pic;
    public String head_pic;
    public String real_name;
    public String campus_short_name;

}
