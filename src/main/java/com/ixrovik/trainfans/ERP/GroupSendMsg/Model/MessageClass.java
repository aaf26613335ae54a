/*
 * Holds one class entry from the server list, with its teachers and a selection flag; the two
 * getters turn the teacher list into a display name and a sex value.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageClass implements Serializable {

    public String excute_id; // 排课ID
    public String excute_name; // 班级名字
    public String excute_charge_type; // 对应的班级类型
    public String apply_num; // 人数
    public ArrayList<MessageTeacher> teacher_list = new ArrayList<>();

    // 选择模式下的选中状态
    public boolean selected;

    /**
     * Concatenates every teacher's real_name with no separator, so teachers A and B give "AB"; an
     * empty list yields "".
     */
    public String getTeacherName() {
        String teacherName = "";
        for (MessageTeacher teacher:
                teacher_list) {
           teacherName += teacher.real_name;
        }
        return teacherName;
    }

    /**
     * Reads only the first teacher and falls back to "male" when there are none.
     */
    public String getTeacherSex() {
        String teacherSex = "male";
        if (teacher_list.size() > 0) {
            teacherSex = teacher_list.get(0).sex;
        }
        return teacherSex;
    }
}
