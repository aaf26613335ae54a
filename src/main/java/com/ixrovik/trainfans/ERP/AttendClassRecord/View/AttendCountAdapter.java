/*
 * Shows a collapsible list of teachers, each MoneyCntTeacherListData being a section header with
 * sex icon, name, term counts, sign-in counts and an arrow. When a teacher's isOpen flag is true,
 * that teacher's subject_list entries appear under the header as rows, otherwise the section has
 * no rows. Tapping a header only reports the section index to mItemClickListener; nothing here
 * changes isOpen, so expanding or collapsing depends on whoever handles that click updating the
 * flag and refreshing the list.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.MoneyCntCourseData;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.MoneyCntTeacherListData;
import com.ixrovik.trainfans.ERP.SignUp.View.SignUpFooterHolder;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * Headers and rows use their own holder types, while footers reuse SignUpFooterHolder.
 */
public class AttendCountAdapter extends SectionedRecyclerViewAdapter<AttendCountHeaderHolder,AttendCountContentHolder,SignUpFooterHolder,RecyclerView.ViewHolder> {
    private Context mContext;
    public ArrayList<MoneyCntTeacherListData> mRecords = new ArrayList<>();

    public AttendCountAdapter(Context mContext,ArrayList<MoneyCntTeacherListData> records) {
        super();
        this.mContext = mContext;

        mInflater = LayoutInflater.from(this.mContext);
        mRecords = records;
    }

    @Override
    public int getItemViewType(int position) { // This method decides the type of View for given position
        return super.getItemViewType(position);
    }

    /**
     * For example, a teacher with 5 subjects and isOpen false gives 0 rows but still keeps its
     * header.
     */
    @Override
    protected int getItemCountForSection(int section) {
        // 折叠的section不显示子项
        return (mRecords.get(section).isOpen) ? mRecords.get(section).subject_list.size() : 0;
    }

    @Override
    protected int getSectionCount() {
        return mRecords.size();
    }


    /**
     * No teacher section gets a footer, so the footer hooks have nothing to show.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_attendcount_content;
    }

    @Override
    protected AttendCountHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.viewholder_attendcount_header, parent, false);
        return new AttendCountHeaderHolder(view);
    }

    @Override
    protected SignUpFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.viewholder_signup_footer_layout, parent, false);
        return new SignUpFooterHolder(view);
    }

    @Override
    protected AttendCountContentHolder onCreateItemViewHolder(View itemView) {
        return new AttendCountContentHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(AttendCountHeaderHolder holder, final int section) {
        MoneyCntTeacherListData moneyCntTeacherListData = mRecords.get(section);
        if ("male".equals(moneyCntTeacherListData.sex)) {
            holder.teacherSex.setBackgroundResource(R.drawable.icon_man_teacher);
        } else {
            holder.teacherSex.setBackgroundResource(R.drawable.icon_woman_teacher);
        }
        holder.teacherName.setText(moneyCntTeacherListData.real_name);
        // Term and sign-in counts are shown as "signed/total", for example t_sign_term 2 and
        // t_total_term 8 give "2/8".
        holder.courseCntTv.setText(moneyCntTeacherListData.t_sign_term + "/" + moneyCntTeacherListData.t_total_term);
        holder.signStudentCnt.setText(moneyCntTeacherListData.t_sign_num + "/" + moneyCntTeacherListData.t_apply_num);
        // The arrow points up while the section is open and down while it is closed, matching
        // whether rows are shown.
        if (moneyCntTeacherListData.isOpen) {
            holder.arrowImg.setBackgroundResource(R.drawable.icon_select_arrow_up);
        } else {
            holder.arrowImg.setBackgroundResource(R.drawable.icon_select_arrow_down);
        }
        // The listener is set again on every bind because header holders are recycled between
        // sections; mItemClickListener is checked at click time, and the section index goes in the
        // position argument with null views and an id of 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null,null,section,0);
                }
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(SignUpFooterHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(AttendCountContentHolder holder, final int section, final int position) {
        final MoneyCntCourseData moneyCntCourseData = mRecords.get(section).subject_list.get(position);
        // A lession_class of "1" gets the one-to-one icon; any other value, null included, gets
        // the other class icon.
        if ("1".equals(moneyCntCourseData.lession_class)) {
            holder.courseType.setBackgroundResource(R.drawable.icon_class_type_oneone);
        } else {
            holder.courseType.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }
        holder.courseName.setText(moneyCntCourseData.subject_name);
        holder.courseCntTv.setText(moneyCntCourseData.sign_term + "/" + moneyCntCourseData.total_term);
        holder.signStudentCnt.setText(moneyCntCourseData.sign_num + "/" + moneyCntCourseData.apply_num);
    }
}
