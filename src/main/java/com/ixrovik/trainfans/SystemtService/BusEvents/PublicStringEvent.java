/*
 * Event carrying only a title string that names what happened.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

public class PublicStringEvent {
    public String eventTitle="";

    public PublicStringEvent(String title){
        // Replaces the empty default, with null if null is passed.
        this.eventTitle=title;
    }
}
