/*
 * Lays out a teacher's sign-in records as sectioned rows on top of SectionedRecyclerViewAdapter.
 * Sections 0 to mDatas.size()-1 are days. When the TeacherSignDateList reports a make-up count,
 * one more section with a single row follows at index mDatas.size(). Both mDatas and the
 * TeacherSignDateList are held by reference from the caller and read on every layout pass, so the
 * caller updates them in place and then notifies. Taps go through the base class's
 * mItemClickListener.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSign;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDate;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDateList;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * 签到记录：每天一节(标题 date_desc)，每次签到一行；有补课课酬时最后一节是补课一行，点击时 id 为 -1，
 * 其余行 id 为天的下标，position 为当天的下标。还有下一页时末尾是“加载中...”。
 */
public class AttendanceCheckAdapter extends SectionedRecyclerViewAdapter<SectionHeaderHolder, AttendanceCheckViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<TeacherSignDate> mDatas;
    private TeacherSignDateList mTeacherSignDateList;
    /**
     * Whether a further page exists; controls the footer on the last section.
     */
    private boolean mCanLoadMore;

    public AttendanceCheckAdapter(Context context, ArrayList<TeacherSignDate> datas, TeacherSignDateList teacherSignDateList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mTeacherSignDateList = teacherSignDateList;
    }

    public void canLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        // Notifies right away, so the footer appears or disappears without waiting for another
        // data change.
        notifyDataSetChanged();
    }

    /**
     * The make-up section, when present, is the index just past the last day: with 3 days it is
     * section 3.
     */
    private boolean isMakeUpSection(int section) {
        return section == mDatas.size();
    }

    @Override
    protected int getSectionCount() {
        // For example, 3 days and a make-up count of 1 give 4 sections. A count of 0 gives 3, so
        // section 3 is never asked for and isMakeUpSection never matches.
        return mDatas.size() + mTeacherSignDateList.getMakeUpCount();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return isMakeUpSection(section) ? 1 : mDatas.get(section).term_list.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // The loading footer sits only under the very last section, make-up included, and only
        // while a next page is expected.
        return mCanLoadMore && section == getSectionCount() - 1;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_attendance_check_layout;
    }

    @Override
    protected SectionHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new SectionHeaderHolder(mInflater.inflate(R.layout.viewholder_base_title_layout, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        TextView loadMore = new TextView(mContext);
        // Built in code, full width and 44dp tall; it shows fixed text and needs no binding.
        loadMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(mContext, 44)));
        loadMore.setGravity(Gravity.CENTER);
        loadMore.setText("加载中...");
        return new RecyclerView.ViewHolder(loadMore) {
        };
    }

    @Override
    protected AttendanceCheckViewHolder onCreateItemViewHolder(View itemView) {
        return new AttendanceCheckViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionHeaderHolder holder, int section) {
        holder.titleView.setText(isMakeUpSection(section) ? "补课" : mDatas.get(section).date_desc);
        holder.dismissOweView();
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(AttendanceCheckViewHolder holder, int section, int position) {
        boolean isMakeUp = isMakeUpSection(section);
        holder.mAttendenceLayout.setVisibility(isMakeUp ? View.GONE : View.VISIBLE);
        holder.mMakeUpLayout.setVisibility(isMakeUp ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // position is the row within its section, and id is the day index, or -1 for the
                // make-up row, so listeners can tell them apart without reading the adapter.
                mItemClickListener.onItemClick(null, null, position, isMakeUp ? -1 : section);
            }
        });
        if (isMakeUp) {
            holder.mMakeUpCnt.setText("¥" + mTeacherSignDateList.makeup_reward);
            // The make-up row shows only the amount; the sign-in fields below are skipped.
            return;
        }
        TeacherSign teacherSign = mDatas.get(section).term_list.get(position);
        // excute_charge_type "1" picks the class icon; any other value, null included, picks the
        // team icon.
        if ("1".equals(teacherSign.excute_charge_type)) {
            holder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            holder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }
        // The sign type image is hidden on every sign-in row.
        holder.mSignTypeImg.setVisibility(View.GONE);
        holder.mClassName.setText(teacherSign.excute_name);
        holder.mTeacherName.setText(teacherSign.time_desc + "  " + teacherSign.real_name);
        // For example, sign_num 12 and total_num 15 read "签到12/15".
        holder.mSingCnt.setText("签到" + teacherSign.sign_num + "/" + teacherSign.total_num);
        holder.mMoneyCnt.setText("¥" + teacherSign.sign_reward);
    }
}
