/*
 * Response body for one year of bill history: a year code and label plus its records, with the
 * list starting empty rather than null.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.Model.BillHistoryRecord;

import java.util.ArrayList;

public class BillMonthList extends BaseResponse {
	public String year_code;
	public String year_desc;
	public ArrayList<BillHistoryRecord> bill_list = new ArrayList<>();
}
