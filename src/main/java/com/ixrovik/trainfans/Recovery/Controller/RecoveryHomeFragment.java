/*
 * Shows the server's article list as a pull-to-refresh, load-more list. mPage is the single page
 * cursor: refresh sets it to 1, load more raises it and a failed load lowers it again. The
 * fragment is its own Observer, so every page lands in onNext, which clears the list only for page
 * 1 and appends otherwise, then decides from the page size whether another page may exist.
 */
package com.ixrovik.trainfans.Recovery.Controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Recovery.Model.Article;
import com.ixrovik.trainfans.Recovery.Model.ArticleList;
import com.ixrovik.trainfans.Recovery.View.ArticleAdapter;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 发现：第二个标签页，服务器的文章列表，一页一页地加载。
 */
public class RecoveryHomeFragment extends BaseFragment implements Observer<ArticleList> {

    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ArticleAdapter mAdapter;
    ArrayList<Article> mArticleList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if onCreateView runs again; isCreateView is set on
        // every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
            mContainer = (RelativeLayout) mView.findViewById(R.id.container_layout);
        }
        isCreateView = true;
        return mView;
    }

    @Override
    protected void initView() {
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new ArticleAdapter(getActivity(), mArticleList);
        // A second load-more path, from the adapter itself; it moves the same mPage cursor as the
        // refresh view's loadMore.
        mAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
    }

    final void loadData() {
        ApiProvider.getInstance().getArticleList(this, String.valueOf(mPage));
    }

    @Override
    public void onCompleted() {
        // Refreshing stops here and in onError, not in onNext.
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
        // Rolls back the page that failed so the next load more asks for it again: a failed page 3
        // leaves mPage at 2, and the retry requests 3. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(ArticleList articleList) {
        if (mPage == 1) {
            mArticleList.clear();
        }
        mArticleList.addAll(articleList.articleList);
        mAdapter.notifyDataSetChanged();
        // A page with 10 or more articles counts as full; a shorter page, for example 7, is taken
        // as the last and load more is turned off.
        mAdapter.canLoadMore(articleList.articleList.size() >= 10);
    }
}
