/*
 * Response model for one month's execution list: summary values kept as strings, plus a list of
 * ClassInfo entries and one check on the make-up reward.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;

import java.util.ArrayList;

public class TeacherExcuteList extends BaseResponse {
    public String total_term;
    public String sign_term;
    public String month_code;
    public String sign_reward;
    public String term_desc;
    public String salary_desc;
    public String makeup_reward;
    public ArrayList<ClassInfo> excute_list = new ArrayList<>();
    /**
     * 判断补课奖励是否大于0
     */
    public boolean canShowMakeUpCnt(){
        float makeUpCnt = 0;
        try{
            // A null or non-numeric makeup_reward throws, the exception is swallowed and the value
            // stays 0, so the check returns false; "12.5" gives true and "0" gives false.
            makeUpCnt = Float.parseFloat(makeup_reward);
        }catch (Exception e){
        }
        return (makeUpCnt > 0);
    }
}
