/*
 * Holds one date string returned by the server, with the shared response fields inherited from
 * BaseResponse.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

/**
 * Earliest date (yyyy-MM-dd) from which lessons can be added for a student of a class.
 */
public class AddClassTermBeginTime extends BaseResponse {
    public String apply_begin_date;
}
