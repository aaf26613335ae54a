/*
 * Response holding the renewal-warning SMS history; dynamic_list starts as an empty list rather
 * than null.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * 续费预警的短信历史
 */

public class RewarnigSMSList extends BaseResponse {
    public ArrayList<RewarningSMS> dynamic_list = new ArrayList<>();
}
