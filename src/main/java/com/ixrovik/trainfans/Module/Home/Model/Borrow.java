/*
 * A Borrow response model; Gson fills caption from the JSON key "caption".
 */
package com.ixrovik.trainfans.Module.Home.Model;

import com.google.gson.annotations.SerializedName;
import com.ixrovik.trainfans.Base.BaseResponse;

public class Borrow extends BaseResponse {

    @SerializedName("caption")
    public String caption;
}
