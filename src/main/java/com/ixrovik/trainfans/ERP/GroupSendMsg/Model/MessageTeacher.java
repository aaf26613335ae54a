/*
 * One teacher of a class; MessageClass reads real_name for the joined name and sex for the icon
 * choice.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Model;

import java.io.Serializable;

public class MessageTeacher implements Serializable {
    public String lession_id; // 课表ID
    public String member_id; // 会员ID
    public String real_name; // 老师姓名
    public String sex; // 用于取性别图标
}
