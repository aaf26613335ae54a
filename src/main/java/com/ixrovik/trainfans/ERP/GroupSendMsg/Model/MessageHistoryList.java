/*
 * Response wrapper carrying the sent-message records in dynamic_list, which starts empty.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class MessageHistoryList extends BaseResponse{

    public ArrayList<MessageHistory> dynamic_list = new ArrayList<>();
}
