/*
 * Response wrapper holding a list of articles, which starts out as an empty list rather than null.
 */
package com.ixrovik.trainfans.Recovery.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class ArticleList extends BaseResponse {

    public ArrayList<Article> articleList = new ArrayList<>();
}
