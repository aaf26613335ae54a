/*
 * Event carrying a list of ClassTerm values; the list reference is stored directly, so later edits
 * show through.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;

import java.util.ArrayList;

public class SelecteTermsEvent {
    public ArrayList<ClassTerm> mClassTerms;
    public SelecteTermsEvent(ArrayList<ClassTerm> classTerms){
        this.mClassTerms =classTerms;
    }
}
