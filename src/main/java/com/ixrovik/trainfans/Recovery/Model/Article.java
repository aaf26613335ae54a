/*
 * Plain data holder for one article record; every field is a public String, including the counts
 * and the stamp.
 */
package com.ixrovik.trainfans.Recovery.Model;

public class Article {

    public String share_num;
    public String title;
    public String click_num;
    public String tx_stamp;
    public String article_id;
    public String author;
    public String summary;
    public String image_path;
    public String url;
}
