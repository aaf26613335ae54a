/*
 * Response model for one month's pay across teachers, holding the month totals as strings and one
 * TeacherMoney per teacher.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class TeacherMoneyList extends BaseResponse {
    public String month_code;
    public String term_desc;
    public String salary_desc;
    public String makeup_reward;
    public String total_term;
    public String sign_term;
    public String sign_reward;
    public ArrayList<TeacherMoney> teacher_list = new ArrayList<>();
    /**
     * True only when makeup_reward parses to a number above 0; null, blank or non-numeric text is
     * caught and counts as 0.
     */
    public boolean canShowMakeUpCnt(){
        float makeUpCnt = 0;
        try{
            makeUpCnt = Float.parseFloat(makeup_reward);
        }catch (Exception e){
        }
        return (makeUpCnt > 0);
    }
}
