/*
 * Holds signup payment details as package-private strings, all empty by default except the preset
 * custom-fee title.
 */
package com.ixrovik.trainfans.ERP.SignUp.Model;

public class SignUpMoneyModel {

    String diyMoneyTitle = "其他费用";
    String diyMoneyCount = "";
    String yfMoneyCount = "";
    String ssMoneyCount = "";

    String payMoneyDate = "";
    String payMoneyType = "";
    String doPerson = "";
    String remark = "";
}
