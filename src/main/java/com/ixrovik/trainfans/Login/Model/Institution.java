/*
 * Holds one campus entry as listed in login and campus-list responses, with employee, campus and
 * relation fields kept as strings, and turns relation_type into role checks. isTeacherRole needs
 * relation_type to be exactly "2". The other three checks test only the last character, so "13"
 * would count as an institution manager. relation_type must be non-null, or each check throws
 * NullPointerException.
 */
package com.ixrovik.trainfans.Login.Model;

public class Institution {
    public String member_head_pic;//员工头像
    public String member_real_name;//员工真实姓名
    public String member_mobile;//员工手机号
    public String campus_id;//校区id
    public String campus_short_name; //校区短名称
    public String campus_pic;         //校区头像
    public String campus_mobile;      //校区管理员
    public String real_name;      //校区联系人
    public String mobile;         //校区联系方式
    public String campus_type;        //1-培训机构，2-培训学校
    public String relation_id;
    public String relation_type;      //1-系统管理员（教育中心），2-教师，3-培训机构，4-培训校长，5-系统管理员（机构）
    public String org_id;         //所在组织id

    public boolean isTeacherRole(){
        if(relation_type.equals("2")){
            return true;
        }
        return false;
    }

    public boolean isInstitutionManager(){
        if(relation_type.endsWith("3"))
            return true;
        return false;
    }

    public boolean isPresidentRole(){
        if(relation_type.endsWith("4"))
            return true;
        return false;
    }

    public boolean isSystemManager(){
        if(relation_type.endsWith("5"))
            return true;
        return false;
    }
}
