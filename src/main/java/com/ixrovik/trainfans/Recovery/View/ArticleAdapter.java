/*
 * Binds Article items into the rows of a BaseSwipMenuAdapter and opens an article's url in
 * SimpleOutLinkAct when its row is tapped. The base class supplies mDatas and mContext and calls
 * getResourceId and onCreateItemHolderViewHolder to build rows; this class fills the three texts
 * and sets the click.
 */
package com.ixrovik.trainfans.Recovery.View;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Recovery.Model.Article;

import java.util.ArrayList;

/**
 * The article rows of the recovery tab, one Article per cell: title, author and summary. A tap
 * opens the article's page.
 */
public class ArticleAdapter extends BaseSwipMenuAdapter<Article> {

    public ArticleAdapter(Context pContext, ArrayList<Article> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_article_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Article a = mDatas.get(position);
        itemHolder.mTitle.setText(a.title);
        itemHolder.mAuthor.setText(a.author);
        itemHolder.mSummary.setText(a.summary);
        // The listener captures this row's Article, so a recycled holder opens the article it was
        // last bound to.
        itemHolder.itemView.setOnClickListener(v -> {
            Intent aIntent = new Intent(mContext, SimpleOutLinkAct.class);
            // The keys "titleStr" and "outLintStr" have to match the extras SimpleOutLinkAct
            // reads.
            aIntent.putExtra("titleStr", a.title);
            aIntent.putExtra("outLintStr", a.url);
            mContext.startActivity(aIntent);
        });
    }

    /**
     * Looks the three text views up once per holder, so binding only sets text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mAuthor;
        TextView mSummary;

        public ItemViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.tv_article_title);
            mAuthor = (TextView) v.findViewById(R.id.tv_article_author);
            mSummary = (TextView) v.findViewById(R.id.tv_article_summary);
        }
    }
}
