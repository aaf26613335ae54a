/*
 * Response model for one payment record of a student's enrolment, with nested charge details and a
 * list of teacher names. Most numeric values arrive as strings. The three getters parse
 * remain_term, term_price and term_price_new, and return 0 when the value is null or not a number,
 * so callers never have to handle parse errors.
 */
package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * 缴费记录
 */

public class BillRecord extends BaseResponse {

    public String apply_id;    //报名id
    public String serial_num;    //收据编号
    public String real_name;    //学员姓名
    public String sex;    //男male 女female
    public String mobile;    //手机号
    public String paid_amount;    //缴费金额
    /**
     * Unlike the other amounts this is a boxed Float and may be null; the list cell treats null
     * the same as zero.
     */
    public Float arrears_amount;
    public String paid_time;    //缴费时间
    public String excute_name;    //系课/培训名称
    public String excute_id;    //系课/培训id
    public String detail_type;    //base：基础报名/refresh：单报重学/redebit：课程重报/term：课节学习/charge：补费缴费
    public String type_desc;    //缴费大类：基础报名/单报重学/课程重报/课节学习/补费缴费
    public String excute_charge_type;    //系课/培训：1/2    1系课/2 培训
    public String lession_class;    //一对一/一对多：1/2   1一对一/2 一对多
    public String begin_time;    //报名时间
    public String buy_term;    //购买课节数
    public String send_term;    //赠送课节数
    public String remain_term;    //已报、续报时，为剩余课节数
    public String operate_flag;    //C/U    已经变更，则为U
    public String term_price;    //原课节价格
    public String type_color;    //缴费大类显示颜色
    public String term_price_new;
    public String term_price_real;
    public String is_price_relate;
    public String price_relate_flag;
    public String total_price_app;
    public String other_price;
    public ArrayList<ChargeRecord> charge_list = new ArrayList<>();   //详情缴费记录
    public ArrayList<TeacherRealName> bill_list = new ArrayList<>();

    /**
     * Returns remain_term as an int, so "12" gives 12, while null, "" or "12.5" all fall back to
     * 0.
     */
    public int getRemainCnt() {
        int remainCnt = 0;
        try {
            remainCnt = Integer.parseInt(remain_term);
        } catch (Exception e) {
        }
        return remainCnt;
    }

    public float getTermPrice() {
        float price = 0;

        try {
            price = Float.parseFloat(term_price);
        } catch (Exception e) {
        }

        return price;
    }

    public float getTermNewPrice() {
        float price = 0;

        try {
            price = Float.parseFloat(term_price_new);
        } catch (Exception e) {
        }

        return price;
    }
}
