/*
 * Response model for one lesson being signed: lesson fields plus a student roster whose isSelected
 * flags drive the reward total. getSignReward returns sign_reward as a flat amount when
 * divide_type is "2"; otherwise it multiplies sign_reward by the number of selected students.
 * getSingleSignReward returns the per-head value and falls back to 0 when it cannot be parsed.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class DoRollCallHomeList extends BaseResponse {
    // @[student_list],{sign_reward, lession_class, excute_name, course_id,divide_type, excute_charge_type, term_duration, term_begin_time, excute_id}
    public String sign_reward;          // 课后回报
    public String lession_class;        // 第几课
    public String excute_name;          // 课程名
    public String course_id;            // 课程id
    public String divide_type;          // 分点方式

    public String excute_charge_type;   // 课程类型
    public int term_duration;           // 课程时长
    public String term_begin_time;      // 课程时间

    public String excute_id;            // 课程主表id

    public ArrayList<DoRollCallStudent> student_list = new ArrayList<>();

    public Float getSignReward() {

        // For divide_type "2" the reward is the same however many students are selected.
        if ("2".equals(this.divide_type)) {
            return Float.parseFloat(sign_reward);
        }

        float price = 0.0F;
        int selectedNum = 0;

        for (DoRollCallStudent student : student_list) {
            if (student.isSelected) {
                selectedNum++;
            }
        }

        float s = selectedNum;
        try {
            // Example: sign_reward "12.5" with 3 selected students gives 37.5; an unparsable value
            // leaves price at 0.
            price = Float.parseFloat(sign_reward) * s;
        } catch (Exception e) {

        }

        return price;
    }

    public float getSingleSignReward() {
        float price = 0.0F;
        try {
            price = Float.parseFloat(sign_reward);
        } catch (Exception e) {

        }
        return price;
    }
}
