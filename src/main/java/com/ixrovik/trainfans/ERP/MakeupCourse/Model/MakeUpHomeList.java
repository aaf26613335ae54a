/*
 * Response model for the makeup home screen, holding two lists of MakeUp records, each starting
 * empty rather than null.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class MakeUpHomeList extends BaseResponse {
    public ArrayList<MakeUp> makeup_list = new ArrayList<MakeUp>();
    public ArrayList<MakeUp> pickup_student_list = new ArrayList<MakeUp>();
}
