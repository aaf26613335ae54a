/*
 * Response model holding two months' codes, descriptions and total amounts side by side as paired
 * fields.
 */
package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class BillHistoryRecord extends BaseResponse {
    public String month_code;
    public String month_desc;
    public Float total_amount;
    public String month_code2;
    public String month_desc2;
    public Float total_amount2;
}
