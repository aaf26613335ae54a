package com.ixrovik.trainfans.ERP.RollCall.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

// { member_id, sub_id, pass_term, remain_term, real_name, total_term}
public class DoRollCallStudent extends BaseResponse {
    public String member_id;    // 学员id
    public String sub_id;       // partner主键
    public int pass_term;       // 已签课节
    public int remain_term;     // 剩余课节
    public int total_term;      // 总共课节
    public String real_name;    // 学员姓名

    public boolean isSelected;  // 是否选中
}
