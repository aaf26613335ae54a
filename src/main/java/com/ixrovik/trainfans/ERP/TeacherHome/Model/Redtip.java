/*
 * Server response model that adds one integer count to the shared base response fields.
 */
package com.ixrovik.trainfans.ERP.TeacherHome.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class Redtip extends BaseResponse {
    // 有动态的老师总数
    public int dynamic_count;
}
