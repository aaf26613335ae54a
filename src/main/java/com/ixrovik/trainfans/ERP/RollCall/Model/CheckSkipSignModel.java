/*
 * Response model carrying a single integer count beside the fields inherited from BaseResponse.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class CheckSkipSignModel extends BaseResponse {
    public int count;
}
