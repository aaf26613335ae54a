/*
 * Carries no data, so the class itself is what identifies this event.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

public class ChangeInstitutionEvent {

    public ChangeInstitutionEvent() {

    }
}
