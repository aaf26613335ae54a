/*
 * Response carrying two lists of menu entries. Both lists start empty, so callers can add to them
 * without null checks.
 */
package com.ixrovik.trainfans.ERP.Home.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

//校园列表（功能模块列表）
public class CampusFunctionList extends BaseResponse {
    public ArrayList<FunctionModel> menu_list = new ArrayList<>();
    public ArrayList<FunctionModel> menu_none_list = new ArrayList<>();
}
