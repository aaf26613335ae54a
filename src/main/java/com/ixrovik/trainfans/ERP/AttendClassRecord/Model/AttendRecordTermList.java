/*
 * One date's attendance: its label, the signed and total lesson counts as strings, and its lessons
 * in term_list.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

import java.util.ArrayList;

/**
 * The lessons of one date with their signed and total counts.
 */
public class AttendRecordTermList {
    public String date_desc;
    public String sign_term;
    public String total_term;
    public ArrayList<AttendReocrdTerm> term_list = new ArrayList<>();
}
