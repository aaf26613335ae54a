/*
 * Pairs an image path with its upload category code, taking the path first.
 */
package com.ixrovik.trainfans.Login.Model;

public class UploadImg {
    /** 1-培训机构 LOGO，2-证件 ，3-培训场地 */
    public int type;
    public String path;

    public UploadImg(String path, int type) {
        this.type = type;
        this.path = path;
    }
}
