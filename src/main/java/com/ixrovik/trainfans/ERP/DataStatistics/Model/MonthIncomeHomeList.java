package com.ixrovik.trainfans.ERP.DataStatistics.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * Response for the monthly income screen; both lists start empty so a missing array in the
 * response never leaves them null.
 */
public class MonthIncomeHomeList extends BaseResponse{

    public ArrayList<MonthIncome> income_list = new ArrayList<MonthIncome>();
    public ArrayList<MonthIncomSheet> sheet_list = new ArrayList<MonthIncomSheet>();
}
