/*
 * Adds a make-up tab to the class-student picker. The left segment shows the inherited class list
 * and the right segment shows a make-up list for the same class. Both adapters are built once and
 * swapped on the same RecyclerView, and either choice is returned by event before the screen
 * closes.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.os.Bundle;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.MakeupCourse.View.MakeUpHomeAdapter;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedMakeUpStudentEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.Observer;

/**
 * 点名时加学员：本班其他学员(SelectedStudentEvent)或待补课的学员(SelectedMakeUpStudentEvent)。
 */
public class SelectStudentForRollCallAct extends SelectExcuteStudentAct {
    MakeUpHomeAdapter mMakeUpAdapter;
    ArrayList<MakeUp> mMakeUpList = new ArrayList<>();

    @Override
    protected void initViews(Bundle saveInstanceState) {
        // The parent builds the class-student list and adapter first, so the left segment already
        // has data to show.
        super.initViews(saveInstanceState);
        showSegmentControl("本班学员", "补课学员");
        mMakeUpAdapter = new MakeUpHomeAdapter(this, mMakeUpList);
        mMakeUpAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        mMakeUpAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
            EventBus.getDefault().post(new SelectedMakeUpStudentEvent(mMakeUpList.get(position)));
            finish();
        });
    }

    @Override
    protected void onSegmentLeftClick() {
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onSegmentRightClick() {
        // The make-up list is fetched again each time this segment is chosen, with the class id as
        // the last argument. The class-student list keeps its data and is not fetched again when
        // switching back.
        mRefreshableRecyclerView.setAdapter(mMakeUpAdapter);
        ApiProvider.getInstance().requestMakeUpStudentList(new Observer<MakeUpHomeList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, SelectStudentForRollCallAct.this);
            }

            @Override
            public void onNext(MakeUpHomeList makeUpHomeList) {
                mMakeUpList.clear();
                mMakeUpList.addAll(makeUpHomeList.makeup_list);
                mMakeUpAdapter.notifyDataSetChanged();
            }
        }, "", "", mExcuteId);
    }
}
