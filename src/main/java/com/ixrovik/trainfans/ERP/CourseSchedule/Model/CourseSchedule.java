/*
 * Course schedule response that adds no fields beyond what BaseResponse carries.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class CourseSchedule extends BaseResponse
{
}
