/*
 * Menu entry whose constructor stores the name as menu_desc and the menuId as standard_id.
 */
package com.ixrovik.trainfans.ERP.Home.Model;

public class FunctionModel {
    public String menu_desc;
    public String standard_id;
    public FunctionModel(String name, String menuId){
        menu_desc = name;
        standard_id = menuId;
    }
}
