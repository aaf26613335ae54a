package com.ixrovik.trainfans.ERP.TeacherHome.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class TeacherHomeModel extends BaseResponse{
    /*
    today_reward	当日奖金
    total_reward	总奖金
    tomonth_reward	本月奖金*/
    public String today_reward;
    /**
     * Rewards arrive as strings, so any arithmetic on them needs parsing first.
     */
    public String total_reward;
    public String tomonth_reward;
}
