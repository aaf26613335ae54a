package com.ixrovik.trainfans.ERP.StudentList.Model;

/**
 * One purchase (enrolment) record for a subject, with all values kept as the strings the response
 * carries.
 */
public class StudentBuyClassRecord {

    public String subject_name;
    public String subject_id;
    public String charge_term_flag; //是否收费单位时间(课时  周 月 等)
    public String charge_batch_flag;//是否收费次数(课次)
    public String lession_class;
    public String total_price_real;
    public String apply_time;//报名日期
    public String apply_id;//报名记录id
    public String receipt_num; //收据编号
}
