/*
 * Plain holder for one student's current and target sign status, name and sex.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

public class RollCallStudentDetail{
    public String sign_nstatus_desc; //签课状态
    public String sub_id; //学员id
    public String s_real_name; // 学员姓名
    public String targe_sign_nstatus; //目标状态

    public String sex;
}
