/*
 * Describes one class as the server sends it, plus fields the app sets while the class is being
 * edited or picked from a list. Helper methods turn the raw string fields into display text and
 * numbers. The charge type label is looked up in a shared parameter list. The remaining lesson
 * count is computed from two numeric strings. The teacher name and sex are read from lession_list.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;

import java.util.ArrayList;

/**
 * 班级信息: one class (excute) with its teachers' lessons and weekly plan.
 */
public class ClassInfo extends BaseResponse {

    public String excute_id;
    public String excute_name;
    public String excute_charge_type;   //收费方式 1：按课节收费 2：按期收费
    public String subject_id;
    public String subject_name;
    public String begin_time;           //开班时间 yyyy-MM-dd
    public String term_duration;
    public String divide_type;          //分成方式 1：固定比例 2：固定金额 3：人数分成
    public String term_price;
    public String total_price;
    public String pass_term;
    public String total_term;
    public String apply_num;
    public String student_num;
    public String term_reward;
    public String reward_desc;
    public String sign_reward;
    public String showOperateFlag;
    public ArrayList<String> charge_type_list = new ArrayList<>();  //可选的收费方式
    public ArrayList<TeacherLession> lession_list = new ArrayList<>();
    public ArrayList<ClassTerm> term_list = new ArrayList<>();

    // 以下为本地编辑状态
    public ArrayList<Teacher> teacher_list = new ArrayList<>();
    /**
     * Marks the row as chosen in a selectable list; CSExcuteFragment sets it by comparing
     * excute_id with its current choice.
     */
    public boolean selected;
    public boolean cannotEdit;
    public int canSelectChargeTypeCnt;

    /**
     * Label of excute_charge_type from BaseParaListProvider.getChargeTypeList; any other value
     * gives the "please choose" prompt.
     */
    public String getChargeTypeStr() {
        for (BaseParaModel model : BaseParaListProvider.getChargeTypeList()) {
            // Compares through para_code.equals, so a null excute_charge_type matches no entry and
            // falls through to the prompt.
            if (model.para_code.equals(excute_charge_type)) {
                return model.para_name;
            }
        }
        return "请选择收费方式";
    }

    /**
     * total_term minus pass_term; 0 when either is not an integer.
     */
    public int getIntegerRemainCnt() {
        int remainCnt = 0;
        try {
            // Any parse failure, including a null field, leaves remainCnt at 0. For example, total
            // 20 and pass 8 give 12, while a pass count above the total gives a negative number.
            remainCnt = Integer.parseInt(total_term) - Integer.parseInt(pass_term);
        } catch (Exception e) {
        }
        return remainCnt;
    }

    /**
     * Teacher names of lession_list joined with no separator, as StudentClass does.
     */
    public String getTeacherName() {
        String teacherNames = "";
        for (TeacherLession lession : lession_list) {
            // The names run together without a separator, so teachers A and B give "AB". A null
            // real_name adds the text "null".
            teacherNames += lession.real_name;
        }
        return teacherNames;
    }

    /**
     * Sex of the first lesson's teacher; "male" when there is none.
     */
    public String getTeacherSex() {
        String teacherSex = "male";
        if (lession_list.size() > 0) {
            // Returns whatever the first teacher's sex holds, even null; the "male" default
            // applies only when the list is empty.
            teacherSex = lession_list.get(0).sex;
        }
        return teacherSex;
    }
}
