/*
 * Response wrapper carrying the class list, which starts as an empty list.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class MessageClassList extends BaseResponse {

    public ArrayList<MessageClass> excute_list = new ArrayList<>();
}
