/*
 * Event carrying one int position, stored exactly as given and never range-checked.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

public class RemoveMsgReceiverEvent {
    public int postion;
    public RemoveMsgReceiverEvent(int mPostion){
        this.postion=mPostion;
    }
}
