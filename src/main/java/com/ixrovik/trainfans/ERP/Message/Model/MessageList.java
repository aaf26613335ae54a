/*
 * Response body for one page of messages: BaseResponse's fields plus dynamic_list, which starts
 * empty rather than null.
 */
package com.ixrovik.trainfans.ERP.Message.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistory;

import java.util.ArrayList;

/**
 * One page of the message list.
 */
public class MessageList extends BaseResponse {
    public ArrayList<MessageHistory> dynamic_list = new ArrayList<>();   // 消息(动态)列表
}
