/*
 * Holds the list of entered records from a response, starting as an empty list.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class InputDataModelList extends BaseResponse
{
    public ArrayList<InputDataModel> data_list = new ArrayList<>();
}
