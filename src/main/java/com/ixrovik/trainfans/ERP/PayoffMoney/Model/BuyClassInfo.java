/*
 * Holds the name of a purchased class as its single public field.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

public class BuyClassInfo {
    //购买班级名称
    public String className;
}
