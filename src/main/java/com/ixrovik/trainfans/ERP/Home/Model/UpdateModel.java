/*
 * Carries update-check fields as raw strings, so callers must interpret the flag values
 * themselves.
 */
package com.ixrovik.trainfans.ERP.Home.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class UpdateModel extends BaseResponse {

    public String update_flag;
    public String target_version_num;
    public String update_url;
    public String is_force;
    public String update_content;
}
