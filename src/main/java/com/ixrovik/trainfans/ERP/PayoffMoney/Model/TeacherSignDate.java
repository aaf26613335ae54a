/*
 * Groups the TeacherSign entries that fall on one date under that date and its description.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

import java.util.ArrayList;

public class TeacherSignDate {
    public String date;
    public String date_desc;
    public ArrayList<TeacherSign> term_list = new ArrayList<>();
}
