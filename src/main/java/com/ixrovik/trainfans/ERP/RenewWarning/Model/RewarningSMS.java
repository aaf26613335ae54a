package com.ixrovik.trainfans.ERP.RenewWarning.Model;

/**
 * 续费预警的短信历史
 */

public class RewarningSMS {

    /**
     * Unique key for each history record; other fields are shown as text only.
     */
    public String dynamic_id; //	操作记录的唯一id(主键)
    public String dynamic_title;        //	续费预警
    public String create_time;        //	创建时间
    public String dynamic_content;    //	操作记录内容, 如发送提醒短信的说明
    public String receive_desc;    //	receive_desc，收到请回复\"不再续费\", 本月不再接收该学生的续费预警

}
