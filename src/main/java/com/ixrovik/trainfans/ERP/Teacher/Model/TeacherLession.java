/*
 * Holds one course as the response gives it, and turns its two "1"-or-not charge flags into a
 * count, a charge-type id, a label and a price line. A null flag always counts as off.
 * getSubjectInfo packs the fields into the fixed order the class form reads.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;

import java.util.ArrayList;

/**
 * 课程信息; inside a class's lession_list it also names the lesson's teacher and divide data.
 */
public class TeacherLession extends BaseResponse {

    public String subject_id;
    public String subject_name;
    public String subject_type;
    public String subject_type_desc;
    public String lession_class;        //1 一对一 2 一对多
    public String lession_class_desc;
    public String term_duration;        //单节时长
    public String charge_term_flag;     //是否按课节收费 1：是
    public String charge_batch_flag;    //是否按期收费 1：是
    public String amount_term;          //课节单价
    public String amount_batch;         //课程总价
    public String term_price;
    public int total_term;              //总课节数
    public String description;
    public String always_flag;
    public String nstatus;              //1 已启用 2 未启用
    public String member_id;
    public String match_id;
    public String real_name;
    public String sex;
    public String divide_prop_data;
    public String divide_amount_data;
    public String divide_peer_data;

    // 选择模式下的选中状态
    public boolean isSelected;

    /**
     * How many charge modes are on, 0 to 2; a null flag counts as off.
     */
    public int lessionTypeCnt() {
        // Each flag adds one only when it is exactly "1", so a course charged both ways gives 2.
        int count = 0;
        if ("1".equals(charge_batch_flag)) {
            count++;
        }
        if ("1".equals(charge_term_flag)) {
            count++;
        }
        return count;
    }

    /**
     * Id in BaseParaListProvider.getCourseChargeTypeList: "1" by lesson only, "2" by term only,
     * "3" both, "-1" none.
     */
    public String getChargeType() {
        // Term "1" with batch "0" gives "1"; both "1" gives "3"; both null gives "-1".
        boolean byTerm = "1".equals(charge_term_flag);
        boolean byBatch = "1".equals(charge_batch_flag);
        if (byTerm && byBatch) {
            return "3";
        } else if (byTerm) {
            return "1";
        } else if (byBatch) {
            return "2";
        }
        return "-1";
    }

    /**
     * Label of getChargeType(); the prompt when no charge mode is on.
     */
    public String getCharge_typeStr() {
        for (BaseParaModel model : BaseParaListProvider.getCourseChargeTypeList()) {
            // Each entry's para_code is compared with getChargeType; if no entry has that code, as
            // with "-1", the loop ends and the prompt is returned.
            if (model.para_code.equals(getChargeType())) {
                return model.para_name;
            }
        }
        return "请选择收费方式";
    }

    /**
     * Price of each charge mode that is on, e.g. "¥50/课节  ¥400/10课节".
     */
    public String getPriceStr() {
        // Term only gives "¥50/课节" and batch only gives "¥400/10课节"; when both are on, two spaces
        // separate them.
        String priceStr = "";
        if ("1".equals(charge_term_flag)) {
            priceStr += "¥" + amount_term + "/课节";
        }
        if ("1".equals(charge_batch_flag)) {
            // total_term is an int, so it joins the string as a number.
            priceStr += (priceStr.isEmpty() ? "" : "  ") + "¥" + amount_batch + "/" + total_term + "课节";
        }
        return priceStr;
    }

    /**
     * [subject_id, subject_name, term_duration, charge_batch_flag, charge_term_flag], the order
     * AddNewClassAct reads from the "subjectInfo" extra.
     */
    public ArrayList<String> getSubjectInfo() {
        // Callers read this list by position, so the order of these five adds must not change.
        ArrayList<String> subjectInfo = new ArrayList<>();
        subjectInfo.add(subject_id);
        subjectInfo.add(subject_name);
        subjectInfo.add(term_duration);
        subjectInfo.add(charge_batch_flag);
        subjectInfo.add(charge_term_flag);
        return subjectInfo;
    }
}
