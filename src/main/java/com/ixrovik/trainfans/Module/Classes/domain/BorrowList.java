/*
 * Holds a public, mutable list of Borrow entries that starts empty on construction.
 */
package com.ixrovik.trainfans.Module.Classes.domain;

import com.ixrovik.trainfans.Module.Home.Model.Borrow;

import java.util.ArrayList;

public class BorrowList {

    public ArrayList<Borrow> borrowList = new ArrayList<Borrow>();

}
