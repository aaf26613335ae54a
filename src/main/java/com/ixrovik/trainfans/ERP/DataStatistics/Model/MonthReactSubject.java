package com.ixrovik.trainfans.ERP.DataStatistics.Model;

/**
 * Subject row for the monthly report; amount_data may carry a prefix such as "≈", so it must stay
 * a string.
 */
public class MonthReactSubject {
    public String subject_id;
    public String subject_name;
    public String amount_data;
    /**
     * Only "1" means one-to-one in MonthReactSubjectAdapter; everything else shows the group icon.
     */
    public String lession_class;
    public String prop_data;
}
//{
//        "subject_id": "2",
//        "subject_name": "英语",
//        "amount_data": "≈1608.00",
//        "prop_data": "10.34",
//        "lession_class": "0"
//        }
