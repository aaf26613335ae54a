/*
 * Response for the home-page warning contacts: a threshold, its explanation text, and the students
 * listed under it.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * 应用首页预警联系人
 */

public class RenewWarningHomeList extends BaseResponse {
    public String warning_term; //	预警阈值, 如果距本期结课剩余天数或课时数小于此值, 会给出警告信息。
    public String warning_desc;	//联系家长或取消本次预警的功能说明语句
    public ArrayList<RenewWarning> warning_list = new ArrayList<>();
}
