/*
 * Top-level bill response model: a list of per-month entries whose type lives in the Controller
 * package.
 */
package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.Controller.BillMonthList;

import java.util.ArrayList;

/**
 * 缴费账单 返回主结构
 */

public class BillYearList extends BaseResponse {
    public ArrayList<BillMonthList> year_list = new ArrayList<>();
}
