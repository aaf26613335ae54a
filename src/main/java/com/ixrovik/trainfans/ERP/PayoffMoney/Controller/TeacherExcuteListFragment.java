/*
 * Shows one teacher's classes for a given month and member in a pull-to-refresh list, with a
 * make-up reward banner that can be added as the list header. Every request goes through loadData
 * to ApiProvider with this fragment as the observer, so each response arrives in onNext, which
 * refills the shared list, builds or repaints the adapter and passes summary figures to the host
 * activity. onCompleted and onError end the refresh spinner. Each request carries the month,
 * member id and current name filter.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherExcuteList;
import com.ixrovik.trainfans.ERP.PayoffMoney.View.TeacherExcuteAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

@SuppressLint("ValidFragment")
public class TeacherExcuteListFragment extends BaseFragment implements Observer<TeacherExcuteList> {

  String mMemeberId;
  String mMonthCode;

  @Bind ( R.id.container_layout )
  RelativeLayout mContainer;

  RefreshableRecyclerView mRefreshableRecyclerView;

  TeacherExcuteAdapter mAdapter;

  TeacherMakeUpBanner mMakeUpRecoredBannerView;

  TeacherExcuteList mTeacherExcuteList;

  /**
   * Handed to the adapter by reference; onNext clears and refills this same list, so the adapter
   * sees the new rows without being rebuilt.
   */
  ArrayList<ClassInfo> mExcuteList = new ArrayList();

  /**
   * Name filter sent with every request; it stays empty until setQueryExcuteName sets it.
   */
  String queryExcuteName = "";

  /**
   * Leaves mMonthCode and mMemeberId null; only the two-argument constructor sets them.
   */
  public TeacherExcuteListFragment() {
  }

  @SuppressLint("ValidFragment")
  public TeacherExcuteListFragment(String monthCode, String memeberId) {

    mMemeberId = memeberId;
    mMonthCode = monthCode;
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The inflated view is kept in mView and reused, and bound again each time onCreateView runs.
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
    }
    ButterKnife.bind(this, mView);
    isCreateView = true;
    return mView;
  }

  @Override
  public void onDestroyView() {

    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  protected void initView() {

    // Adds to mContainer, so this relies on the binding done in onCreateView.
    mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
      @Override
      public void refresh() {
        mPage = 1;
        loadData();
      }

      @Override
      public void loadMore() {
        ++mPage;
        loadData();
      }
    });

    mContainer.addView(mRefreshableRecyclerView.getView());
    // The banner is made here, but it only becomes the list header in setApapter, and only if the
    // first response allows it.
    mMakeUpRecoredBannerView = new TeacherMakeUpBanner(getActivity());
    mMakeUpRecoredBannerView.setParamData(mMemeberId, mMonthCode);
  }

  @Override
  protected void lazyLoad() {
    mRefreshableRecyclerView.autoRefresh();

    loadData();
  }

  private void loadData() {

    ApiProvider.getInstance().requestTeacherClassList(this, mMonthCode, mMemeberId, queryExcuteName);
  }

  private void setApapter() {
    // The adapter is built once, on the first response; the click listener, the adapter hookup and
    // the header check happen only then, so a later response with a different canShowMakeUpCnt
    // result neither adds nor removes the header.
    if (mAdapter == null) {
      mAdapter = new TeacherExcuteAdapter(getActivity(), mExcuteList);

      mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int i, long l) {
          Intent aIntent = new Intent(getActivity(), ClassAttendenceCheckAct.class);
          aIntent.putExtra("member_id", mMemeberId);
          aIntent.putExtra("month_code", mMonthCode);
          // The clicked position indexes straight into mExcuteList to pick the class id and name
          // sent to the attendance screen.
          aIntent.putExtra("excute_id", mExcuteList.get(i).excute_id);
          aIntent.putExtra("excute_name", mExcuteList.get(i).excute_name);
          startActivity(aIntent);
        }
      });

      mRefreshableRecyclerView.setAdapter(mAdapter);

      if (mTeacherExcuteList.canShowMakeUpCnt()) {
        mAdapter.setHeaderView(mMakeUpRecoredBannerView.getView());
        mMakeUpRecoredBannerView.setTitle(mTeacherExcuteList.makeup_reward);
      }
    } else {
      // Later responses only repaint, posted through a Handler rather than run inline.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          mAdapter.notifyDataSetChanged();
        }
      });
    }
  }

  @Override
  public void onCompleted() {
    // The spinner is stopped a short 100 ms after completion; onError stops it at once.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mRefreshableRecyclerView.setRefreshing(false);
      }
    }, 100);
  }

  @Override
  public void onError(Throwable e) {
    mRefreshableRecyclerView.setRefreshing(false);
    RetrofitSingleton.disposeFailureInfo(e, getActivity());
  }

  @Override
  public void onNext(TeacherExcuteList teacherExcuteList) {
    // Stored before setApapter, which reads it for the header decision.
    mTeacherExcuteList = teacherExcuteList;
    mExcuteList.clear();
    mExcuteList.addAll(teacherExcuteList.excute_list);
    setApapter();
    ((TeacherMoneyCountDetailAct) getActivity()).setBannerUI(
        teacherExcuteList.sign_term,
        teacherExcuteList.total_term,
        teacherExcuteList.sign_reward,
        teacherExcuteList.salary_desc,
        teacherExcuteList.term_desc
    );
  }

  public void setQueryExcuteName(String queryCondition) {

    // The filter is also kept for later refresh and load-more requests, not only for this reload.
    queryExcuteName = queryCondition;
    loadData();
  }

  public void refresh() {
    mPage = 1;
    loadData();
  }
}
