package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class BillRecordHomeList extends BaseResponse {
    public String new_amount;
    public String new_desc;
    public String renew_amount;
    public String renew_desc;
    public String arrears_desc_total;
    public String arrears_desc_tomonth;
    public String arrears_amount_total;
    public String arrears_amount_tomonth;
    public String month_code;
    public ArrayList<BillRecordList> date_list = new ArrayList<>();

    /**
     * Each call starts the stored total from zero, so two months
     * of three records each return 6 on every call.
     */
    public int termCnt = 0;
    public int getTermCnt() {
        termCnt = 0;
        for (int i = 0; i< date_list.size();i++) {
            termCnt += date_list.get(i).apply_list.size();
        }
        return termCnt;
    }
}
