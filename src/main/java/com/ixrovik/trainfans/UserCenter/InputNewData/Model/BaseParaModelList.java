/*
 * Holds the list of parameter options from a response, starting as an empty list.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class BaseParaModelList extends BaseResponse
{
    public ArrayList<BaseParaModel> para_list = new ArrayList<>();
}
