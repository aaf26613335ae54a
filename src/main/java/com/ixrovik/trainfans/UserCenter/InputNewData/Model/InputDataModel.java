/*
 * Holds one entered record: the student, the subject, the fee and payment figures, how the reward
 * is divided and how the record is charged, with its term list. All fields are public strings, so
 * callers read and write them directly. The getters turn the divide_type and charge codes into
 * Chinese labels and hints for the entry form. lessionTypeCnt counts how many charge modes are
 * switched on.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Model;

import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;

import java.util.ArrayList;

public class InputDataModel extends BaseResponse
{
    public String data_id;
    public String apply_id;
    public String student_name = "";
    /**
     * Starts as male, so a new record has a sex before the user picks one.
     */
    public String sex = "male";
    public String mobile = "";
    public String subject_id;
    public String subject_name;
    public String teacher_name;
    public String other_price;
    public String term_reward;
    public String excute_id;
    public String excute_name;
    public String divide_type;
    public String divide_real_data;
    public String buy_term;
    public String paid_time;      //缴费日期
    public String apply_begin_time = "";  //上课日期
    public String term_price;
    public String total_price_paid;
    public String total_price_app;
    public String excute_charge_type;   //收费方式 1：按节收费，其他按期收费
    public String charge_term_flag;   //是否按期收费 1：按期收费
    public String charge_batch_flag;   //是否按节收费 1：按节收费
    public String submit_member_id;
    public String amount_batch;
    public String term_duration;
    public String lession_class;
    public String operate_nstatus; // 操作状态
    public ArrayList<ClassTerm> term_list = new ArrayList<>();

    public String teacherName;
    public boolean isChargeByBatch;
    public float  termPrice = 0;
    /**
     * Gives the title for the division picker. It asks the user to choose while TextUtil reports
     * divide_type empty. "1" gives fixed ratio and "2" gives fixed amount. Any other non-empty
     * code, for example "3", falls through to unit price per head.
     */
    public String getDeviderTitle(){
        if(TextUtil.isEmpty(divide_type)){
            return "选择分成方式";
        }
        else if("1".equals(divide_type)){
            return "固定比例";
        }
        else if("2".equals(divide_type)){
            return "固定金额";
        }
        else{
            return "人数单价";
        }
    }
    /**
     * Labels the value field. "1" gives ratio, and every other code, null included, gives amount,
     * in line with the picker title.
     */
    public String getCountTitle(){
        if("1".equals(divide_type)){
            return "比例";
        }
        else
        {
            return "金额";
        }
    }
    /**
     * Gives the input hint. Only "1" asks for a ratio between 1 and 100; all other codes ask for
     * an amount.
     */
    public String getDefaltHold(){
        if("1".equals(divide_type)){
            return "填写比例(1-100之间)";
        }
        else
        {
            return "填写金额";
        }
    }
    /**
     * Counts the per-lesson and per-term flags that equal "1", so the result is 0, 1 or 2. For
     * example, both flags set to "1" gives 2, and only charge_term_flag set gives 1.
     */
    public int lessionTypeCnt(){
        int count = 0;
        if("1".equals(charge_batch_flag)){
            count++;
        }
        if("1".equals(charge_term_flag)){
            count++;
        }
        return count;
    }

    /**
     * Uses the same empty-or-"1" test as getDeviderTitle. An empty code asks the user to choose,
     * "1" means per lesson, and anything else means per term.
     */
    public String getExcuteChargeType(){
        if(TextUtil.isEmpty(excute_charge_type)){
            return "选择收费方式";
        }
        else if("1".equals(excute_charge_type)){
            return "按节收费";
        }
        else
        {
            return "按期收费";
        }
    }
}
