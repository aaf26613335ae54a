/*
 * Response model grouping the payment records of one month under its date code and description.
 */
package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * 一个月都缴费列表
 */

public class BillRecordList extends BaseResponse {
    public String date_code;  //缴费月
    public String date_desc;
    public ArrayList<BillRecord> apply_list = new ArrayList<>();
}
