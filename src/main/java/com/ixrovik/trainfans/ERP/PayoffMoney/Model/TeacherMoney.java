/*
 * One teacher's row in a monthly pay list: identity fields and term, sign and reward figures, all
 * kept as strings.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

public class TeacherMoney {
    public String member_id;
    public String real_name;
    public String sex;
    public String total_term;
    public String sign_term;
    public String sign_reward;
    public String skill_subject_desc;
}
