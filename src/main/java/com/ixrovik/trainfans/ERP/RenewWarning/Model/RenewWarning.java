/*
 * Holds one student's renewal-warning record as strings from the server, and turns the remaining
 * lesson count into an int for display decisions.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Model;

/**
 * 续费预警
 */

public class RenewWarning {

    public String apply_teacher_id;       //报名要教授人的id
    public String excute_name;				//执行方名字
    public String excute_charge_type;					//执行方类型,  授课:1 班级:2 
    public String real_name;				//学生真实姓名
    public String mobile;					//学生电话
    public String sex;					//性别
    public String remain_term;				//剩余课时数
    public String apply_id;

    /**
     * Any parse failure, null included, yields 0, so a missing or non-numeric count reads as none
     * left.
     */
    public int getRemainTerm(){
        int remainCnt = 0;
        try {
            remainCnt = Integer.parseInt(remain_term);
        }catch (Exception e){

        }
        return remainCnt;
    }
}
