/*
 * Wraps a single excute_id value, set through the constructor.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Model;

public class MessageExcuteId {
    public String excute_id;

    public MessageExcuteId(String excuteId) {
        this.excute_id = excuteId;
    }
}
