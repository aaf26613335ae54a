/*
 * Login response with the signed-in account's identity, contact details, default-password flag and
 * its campus entries, whose list starts empty rather than null.
 */
package com.ixrovik.trainfans.Login.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class LoginResponse extends BaseResponse {
    public String login_id;                  //登录账号
    public String login_real_name;      //登录账号真实姓名
    public String login_member_id;      //当前登录账号的员工标识
    public String login_head_pic;       //头像
    public String login_mobile;         //手机号
    public String is_init_password;     //是否默认密码( 1-默认密码,2-手动修改过密码)
    public ArrayList<Institution> campusList = new ArrayList<>();

}
