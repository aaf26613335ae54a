/*
 * Upload response with campus image, head image and file name fields.
 */
package com.ixrovik.trainfans.Login.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class UploadImgPaht extends BaseResponse {
   public String campus_pic;
    public String login_head_pic;

    /**文件名称*/
    public String fileName;
}
