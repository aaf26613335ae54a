/*
 * Response model for the roll-call home screen. It holds the day's courses, the dates that carry
 * course marks, and a today summary with its colour.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class RollCallCourseHome extends BaseResponse {
    // { @[course_list], @[date_list], today_sign_color,today_sign_desc}
    public String today_sign_color; // 今日描述的颜色
    public String today_sign_desc;  // 今日描述

    /**
     * Both lists start empty rather than null.
     */
    public ArrayList<RollCallCourse> course_list = new ArrayList<>();       // 当日课程列表
    public ArrayList<DollData> date_list = new ArrayList<>();               // 课程标记日期

}
