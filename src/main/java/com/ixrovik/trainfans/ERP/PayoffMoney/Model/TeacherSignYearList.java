/*
 * Response model that lists years, each holding its months, so the data nests as response, then
 * year, then month.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class TeacherSignYearList extends BaseResponse {
    public ArrayList<TeacherSignYearData> year_list = new ArrayList<>();
}
