/*
 * Recycler adapter that lists a class plan's terms, one row per ClassTerm, showing its weekday,
 * begin time, end time and a delete icon. The superclass asks for the row layout id, a holder for
 * each inflated row, and a bind for each position. It supplies mContext, mDatas and
 * mItemClickListener. Taps on a row's weekday area, begin-time area or delete icon are passed as
 * the row index to three callbacks that the owner sets through the setters below.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class ChangeClassPlanAdapter extends BaseSwipMenuAdapter<ClassTerm>{
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cell_view)
        RelativeLayout mCellView;
        @Bind(R.id.rlv_week_layout)
        RelativeLayout mWeekLayout;
        @Bind(R.id.tv_weekday)
        TextView mWeekDay;

        @Bind(R.id.rlv_begin_time)
        RelativeLayout mBeginTimeLayout;
        @Bind(R.id.tv_begin_time)
        TextView mBeginTime;

        @Bind(R.id.tv_end_time)
        TextView mEndTime;
        @Bind(R.id.iv_delete)
        ImageView mDeleteImg;

        View mView;

        public ItemViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);

            mView = view;
        }
    }

    public ChangeClassPlanAdapter(Context context, ArrayList<ClassTerm> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_change_classtime;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder)holder;

        // The listener is checked at bind time, so a listener set later only reaches rows bound
        // after that.
        if (mItemClickListener != null) {
            // Only the position is meaningful: the view arguments are null and the id is 0.
            aItemViewHolder.mCellView.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0));
        }

        ClassTerm classTerm;
        classTerm = mDatas.get(position);
        // A non-empty week_day_desc is shown as is. Otherwise week_day is parsed as an integer and
        // passed to TimeUtil.getWeekDesc. For example, an empty desc with week_day "3" shows
        // getWeekDesc(3). A week_day that is not digits then throws NumberFormatException.
        aItemViewHolder.mWeekDay.setText(TextUtil.isEmpty(classTerm.week_day_desc) ? TimeUtil.getWeekDesc(Integer.parseInt(classTerm.week_day)) : classTerm.week_day_desc);
        aItemViewHolder.mBeginTime.setText(classTerm.term_begin_time);
        aItemViewHolder.mEndTime.setText(classTerm.term_end_time);

        // Each lambda captures the position it was bound with and calls its callback without a
        // null check. The matching setter must run before the user can tap, or the tap throws
        // NullPointerException.
        aItemViewHolder.mWeekLayout.setOnClickListener(v -> mSelectedWeekDayCallback.selelectedAt(position));
        // Only the begin-time area is clickable for time selection; the end-time text gets no
        // listener here.
        aItemViewHolder.mBeginTimeLayout.setOnClickListener(v -> mSelectedHourCallback.selelectedAt(position));
        aItemViewHolder.mDeleteImg.setOnClickListener(v -> mDeleteCallback.deleteTermAt(position));
    }

    private SelectedWeekDayCallback mSelectedWeekDayCallback;
    public void setSelectedWeekDayCallback(SelectedWeekDayCallback selectedWeekDayCallback) {
        mSelectedWeekDayCallback = selectedWeekDayCallback;
    }
    /**
     * Receives the index into the adapter's data of the row whose weekday area was tapped.
     */
    public interface SelectedWeekDayCallback {
        void selelectedAt(int position);
    }

    private SelectedHourCallback mSelectedHourCallback;
    public void setSelectedHourCallback(SelectedHourCallback selectedHourCallback) {
        mSelectedHourCallback = selectedHourCallback;
    }
    public interface SelectedHourCallback {
        void selelectedAt(int position);
    }

    private DeleteCallback mDeleteCallback;
    public void setDeleteCallback(DeleteCallback deleteCallback) {
        mDeleteCallback = deleteCallback;
    }
    /**
     * Receives the index of the row whose delete icon was tapped. The adapter does not remove
     * anything itself.
     */
    public interface DeleteCallback {
        void deleteTermAt(int position);
    }
}
