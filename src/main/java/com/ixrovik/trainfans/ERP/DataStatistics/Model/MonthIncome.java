package com.ixrovik.trainfans.ERP.DataStatistics.Model;

/**
 * One subject's income row; all fields are strings straight from the response, so amount_data and
 * prop_data are shown as text, not parsed.
 */
public class MonthIncome {
    public String lession_class;
    public String prop_data;
    public String amount_data;
    /**
     * lession_class "1" selects the one-to-one icon in the adapter; any other value, including
     * null, gets the group icon.
     */
    public String subject_id;
    public String subject_name;

//        "subject_id": "1",
//                "subject_name": "数学",
//                "amount_data": "3480",
//                "prop_data": "22.38",
//                "lession_class": "1"
}
