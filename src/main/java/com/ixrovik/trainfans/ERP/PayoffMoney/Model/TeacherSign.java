/*
 * One signed session for a teacher: time, execution name, sign and total counts, charge type,
 * reward and a pickup flag, all as strings.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

public class TeacherSign {
    public String time_desc;
    public String excute_name;
    public String sign_type;
    public String sign_num;
    public String total_num;
    public String real_name;
    public String sex;
    public String course_id;
    public String excute_charge_type;
    public String sign_reward;
    public String pickup_flag;
}
