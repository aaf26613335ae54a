/*
 * Response model for a single charge within a payment record: id, description, time and amount.
 */
package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

/**
 * 缴费记录详情
 */

public class ChargeRecord extends BaseResponse {

    public String charge_id;
    public String charge_desc;
    public String charge_paid_time;
    public String paid_amount;
}
