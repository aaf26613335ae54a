/*
 * Response carrying a member's SMS template title and text, plus the opt-out note shown with them.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

/**
 * 续费预警的在接受短信的内容
 */

public class RewarningSMSContent extends BaseResponse {

    public String member_id;
    public String template_title; //短信模板名字
    public String template_content; //短信的内容
    public String receive_desc; //	本月不再接收预警提示
}
