/*
 * One sent-message record; dynamic_title starts as an empty string, while the other fields start
 * null.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Model;

public class MessageHistory {
    public String create_time; // 时间
    public String dynamic_id; // 每条消息的id
    public String dynamic_title = ""; // 接收人名称
    public String dynamic_content; // 消息的内容
    public String receive_desc; // 接收类型
}
