/*
 * Response model for one teacher's month: totals as strings plus sign entries grouped by date,
 * with helpers that count the entries and flag a make-up reward.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class TeacherSignDateList extends BaseResponse {
    public String month_code;
    public String total_term;
    public String sign_term;
    public String sign_reward;
    public String makeup_reward;
    public String term_desc;
    public String salary_desc;
    public String real_name;
    public ArrayList<TeacherSignDate> sign_term_list = new ArrayList<>();
    public int termCnt = 0;

    public int getTermCnt(){
        // The field is reset before summing, so repeated calls don't add up, and the result is
        // also left in termCnt. Dates holding 3 and 2 entries give 5, and an empty list gives 0.
        termCnt = 0;
        for(int index = 0;index<sign_term_list.size();index++){
            termCnt += sign_term_list.get(index).term_list.size();
        }
        return termCnt;
    }

    public int getMakeUpCount(){
        float makeCount = 0 ;
        try {
            makeCount = Float.parseFloat(makeup_reward);
        }catch (Exception e){}
        // Returns a count of 1 or 0 rather than a boolean: "8" gives 1, while "0", null, or text
        // that fails to parse gives 0.
        return (makeCount>0) ? 1 : 0;
    }
}
