/*
 * Shows attendance records as a sectioned list, one section per AttendRecordTermList and one row
 * per entry in that record's term_list. The base SectionedRecyclerViewAdapter lays out positions
 * from getSectionCount and getItemCountForSection, then calls the create and bind hooks below for
 * headers and rows. getResourceId names the row layout, whose inflated view reaches
 * onCreateItemViewHolder. Every callback reads mRecords, so the section and row counts change only
 * when that list changes.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.AttendRecordTermList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.AttendReocrdTerm;
import com.ixrovik.trainfans.ERP.SignUp.View.SignUpFooterHolder;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class AttendClassHomeAdapter extends SectionedRecyclerViewAdapter<SectionHeaderHolder,AttendClassHomeViewHolder,SignUpFooterHolder,RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's own list object, so later changes the caller
     * makes to that list show up the next time counts or rows are read.
     */
    public ArrayList<AttendRecordTermList> mRecords = new ArrayList<>();

    public AttendClassHomeAdapter(Context mContext,ArrayList<AttendRecordTermList> records) {
        super();
        this.mContext = mContext;

        // mInflater belongs to the base class and is set here because both header and footer
        // creation inflate with it, so it must exist before the RecyclerView asks for any holder.
        mInflater = LayoutInflater.from(this.mContext);
        mRecords = records;
    }

    @Override
    public int getItemViewType(int position) { // This method decides the type of View for given position
        return super.getItemViewType(position);
    }

    @Override
    protected int getSectionCount() {
        // An empty mRecords gives zero sections and so an empty list.
        return mRecords.size(); //返回section个数
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Row count is the size of that record's term_list; a null term_list would throw a
        // NullPointerException here.
        return (mRecords.get(section).term_list.size());
    }

    /**
     * 是否需要footer----》默认false
     * @param section Index of the section.
     * @return
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        // Returning false for every section means no record gets a footer, so the footer creation
        // and empty footer binding below have nothing to show.
        return false;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_attendclass_record_layout;
    }

    @Override
    protected SectionHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.viewholder_base_title_layout, parent, false);
        return new SectionHeaderHolder(view);
    }

    @Override
    protected SignUpFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.viewholder_signup_footer_layout, parent, false);
        return new SignUpFooterHolder(view);
    }

    @Override
    protected AttendClassHomeViewHolder onCreateItemViewHolder(View itemView) {
        return new AttendClassHomeViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionHeaderHolder holder, int section) {
        final AttendRecordTermList attendRecordTermList = mRecords.get(section);
        // The header shows date_desc as its title and, for example, sign_term 3 and total_term 10
        // as "3/10"; the count view is made visible on every header bind.
        holder.titleView.setText(attendRecordTermList.date_desc);
        holder.courseCntView.setVisibility(View.VISIBLE);
        holder.courseCntView.setText(attendRecordTermList.sign_term + "/" + attendRecordTermList.total_term);
    }

    @Override
    protected void onBindSectionFooterViewHolder(SignUpFooterHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(AttendClassHomeViewHolder holder, int section, int position) {
        final AttendReocrdTerm attendReocrdTerm = mRecords.get(section).term_list.get(position);
        // Compared as strings with the literal first, so a null excute_charge_type takes the else
        // branch and gets the team icon.
        if ("1".equals(attendReocrdTerm.excute_charge_type)) {
            holder.classTypeImg.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            holder.classTypeImg.setBackgroundResource(R.drawable.icon_class_type_team);
        }
        holder.className.setText(attendReocrdTerm.excute_name);
        holder.timeLable.setText(attendReocrdTerm.time_desc);
        holder.teacherName.setText(attendReocrdTerm.real_name);
        // Any sex value other than "male", null included, gets the woman-teacher icon.
        if ("male".equals(attendReocrdTerm.sex)) {
            Drawable teacherSexDrawable = mContext.getResources().getDrawable(R.drawable.icon_man_teacher);
            // setCompoundDrawables draws using the bounds already on the drawable, so without
            // setBounds the icon would have empty bounds and not appear.
            teacherSexDrawable.setBounds(0, 0, teacherSexDrawable.getMinimumWidth(), teacherSexDrawable.getMinimumHeight());
            holder.teacherName.setCompoundDrawables(teacherSexDrawable, null, null, null);
        } else {
            Drawable teacherSexDrawable = mContext.getResources().getDrawable(R.drawable.icon_woman_teacher);
            teacherSexDrawable.setBounds(0, 0, teacherSexDrawable.getMinimumWidth(), teacherSexDrawable.getMinimumHeight());
            holder.teacherName.setCompoundDrawables(teacherSexDrawable, null, null, null);
        }
        // For a section with 4 rows, only position 3 satisfies position == size - 1 and counts as
        // last.
        boolean isSectionLastLine = false;
        // 计算item是否section中的最后一个
        if (position == mRecords.get(section).term_list.size() - 1) {
            isSectionLastLine = true;
        }
        // The divider's parent must be a RelativeLayout or this cast fails; both branches set
        // margins because a recycled holder may still carry the other row's margin, giving the
        // last row a full-width divider and others a 12dp left indent.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(
                    mContext, 12), 0, 0, 0);
        }
    }
}
