/*
 * Shows a list of class course sessions in a swipe-menu RecyclerView adapter, one row per
 * ClassCourse in mDatas. The base adapter inflates the row layout given here and asks this class
 * for the holder. onBindContentViewHolder fills each row from its course and picks the status
 * widgets from sign_nstatus and the user's role. A roll-call button opens DoRollCallAct for that
 * course. getItemViewType reports header, footer and item kinds, and reads the same role and
 * status to choose between two item types.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourse;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.ArrayList;

public class ClassCourseAdapter extends BaseSwipMenuAdapter<ClassCourse> {
    public ClassCourseAdapter(Context context, ArrayList<ClassCourse> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_classcourse_item_layout;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view){
        return new ItemViewHolder(view,mContext);
    }

    /**
     * Fills one row; because holders are reused, each status branch sets the visibility of all
     * four status widgets so no state from an earlier row remains.
     */
    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder,int position){
        ItemViewHolder aItemViewHolder = (ItemViewHolder) holder;
        final ClassCourse classCourse = mDatas.get(position);
        // Only the last data row gets a full-width divider; with 3 courses, position 2 gets margin
        // 0 and positions 0 and 1 are indented by 12dp.
        boolean isSectionLastLine = false;
        if(position == mDatas.size() -1)
            isSectionLastLine = true;

        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) aItemViewHolder.mLine.getLayoutParams();
        if(isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(mContext,12), 0, 0, 0);
        }
        aItemViewHolder.mLine.setLayoutParams(bottomLps);

        // The index is 1-based: position 0 shows "1".
        aItemViewHolder.mIndex.setText((position+1) + "");
        aItemViewHolder.mDateInfo.setText(classCourse.term_date_desc+ "  " +classCourse.term_time_desc+classCourse.getWeekDay());
        // Shows signed over total students, e.g. sign_num 8 and total_num 10 give "8/10".
        aItemViewHolder.mStudentCnt.setText(classCourse.sign_num+"/"+classCourse.total_num);

        aItemViewHolder.mCourseCnt.setText(classCourse.real_time_desc);
        // Statuses "1" to "5" show a text label with the arrow and course text visible. Status "0"
        // depends on role, and any other value, including null, shows the roll-call button.
        if("1".equals(classCourse.sign_nstatus)){
            aItemViewHolder.mSignState.setText("已签到");
            aItemViewHolder.arrow.setVisibility(View.VISIBLE);
            aItemViewHolder.mSignState.setVisibility(View.VISIBLE);
            aItemViewHolder.mDoRollcallLayout.setVisibility(View.GONE);
            aItemViewHolder.mCourseCnt.setVisibility(View.VISIBLE);
        }else if("0".equals(classCourse.sign_nstatus)){
            // For an institution-role user a not-yet-signed course shows only a label; the arrow
            // is made INVISIBLE rather than GONE so it still takes its space in the layout.
            if(UserInfoMangager.getIsInstitutionRole(mContext)){
                aItemViewHolder.mSignState.setVisibility(View.VISIBLE);
                aItemViewHolder.mDoRollcallLayout.setVisibility(View.GONE);
                aItemViewHolder.arrow.setVisibility(View.INVISIBLE);
                aItemViewHolder.mSignState.setText("未开始");
                aItemViewHolder.mCourseCnt.setVisibility(View.GONE);
            }else{
                aItemViewHolder.mSignState.setVisibility(View.GONE);
                aItemViewHolder.mDoRollcallLayout.setVisibility(View.VISIBLE);
                // Starts the roll-call screen for this course, passing its course_id under the
                // "courseId" extra.
                aItemViewHolder.mDoRollcallLayout.setOnClickListener(view -> {
                    Intent aIntent = new Intent(mContext, DoRollCallAct.class);
                    aIntent.putExtra("courseId",classCourse.course_id);
                    mContext.startActivity(aIntent);
                });
                aItemViewHolder.mCourseCnt.setVisibility(View.GONE);
                aItemViewHolder.arrow.setVisibility(View.INVISIBLE);
            }
        }else if("2".equals(classCourse.sign_nstatus)){
            aItemViewHolder.mSignState.setVisibility(View.VISIBLE);
            aItemViewHolder.mDoRollcallLayout.setVisibility(View.GONE);
            aItemViewHolder.mCourseCnt.setVisibility(View.VISIBLE);
            aItemViewHolder.arrow.setVisibility(View.VISIBLE);
            aItemViewHolder.mSignState.setText("已签到");
        }else if("3".equals(classCourse.sign_nstatus)){
            aItemViewHolder.mSignState.setVisibility(View.VISIBLE);
            aItemViewHolder.mDoRollcallLayout.setVisibility(View.GONE);
            aItemViewHolder.mCourseCnt.setVisibility(View.VISIBLE);
            aItemViewHolder.arrow.setVisibility(View.VISIBLE);
            aItemViewHolder.mSignState.setText("待补课");
        }else if("4".equals(classCourse.sign_nstatus)){
            aItemViewHolder.mSignState.setVisibility(View.VISIBLE);
            aItemViewHolder.mDoRollcallLayout.setVisibility(View.GONE);
            aItemViewHolder.mCourseCnt.setVisibility(View.VISIBLE);
            aItemViewHolder.arrow.setVisibility(View.VISIBLE);
            aItemViewHolder.mSignState.setText("已补课");
        }else if("5".equals(classCourse.sign_nstatus)){
            aItemViewHolder.mSignState.setVisibility(View.VISIBLE);
            aItemViewHolder.mDoRollcallLayout.setVisibility(View.GONE);
            aItemViewHolder.mCourseCnt.setVisibility(View.VISIBLE);
            aItemViewHolder.arrow.setVisibility(View.VISIBLE);
            aItemViewHolder.mSignState.setText("已代签");
        }
        else{
            // Unknown statuses fall back to the same roll-call button as a non-institution user on
            // status "0".
            aItemViewHolder.mSignState.setVisibility(View.GONE);
            aItemViewHolder.mDoRollcallLayout.setVisibility(View.VISIBLE);
            aItemViewHolder.mDoRollcallLayout.setOnClickListener(view -> {
                Intent aIntent = new Intent(mContext, DoRollCallAct.class);
                aIntent.putExtra("courseId",classCourse.course_id);
                mContext.startActivity(aIntent);
            });
            aItemViewHolder.mCourseCnt.setVisibility(View.GONE);
            aItemViewHolder.arrow.setVisibility(View.INVISIBLE);
        }
        // The row click is wired only when a listener exists, and it passes null for the parent
        // and view, the adapter position and an id of 0.
        if(mItemClickListener != null) {
            aItemViewHolder.mCellView.setOnClickListener(view -> mItemClickListener.onItemClick(null,null,position, 0));
        }
    }

    /**
     * Returns 0 for the header at position 0 when one is set, and 2 for the last position when
     * more can load or a footer is set. Otherwise it returns 1 for institution-role users and for
     * courses with status "0", and 4 for all others.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mHeaderView != null) {
            return 0;
        }
        if (position == getItemCount() - 1 && (mCanLoadMore || mFooterView != null)) {
            return 2;
        }
        if (UserInfoMangager.getIsInstitutionRole(mContext)){
            return 1;
        }else{
            // The course is read at position - 1 in this branch.
            ClassCourse classCourse = mDatas.get(position - 1);
            if("0".equals(classCourse.sign_nstatus)){
                return 1;
            }
        }
        return 4;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View mView;
        @Bind(R.id.tv_index)
        TextView mIndex;
        @Bind(R.id.rlv_rollcall)
        RelativeLayout mDoRollcallLayout;
        @Bind(R.id.tv_date_info)
        TextView mDateInfo;
        @Bind(R.id.tv_student_Cnt)
        TextView mStudentCnt;
        @Bind(R.id.tv_course_Cnt)
        TextView mCourseCnt;
        @Bind(R.id.sign_state)
        TextView mSignState;
        @Bind(R.id.class_line)
        View mLine;
        @Bind(R.id.rlv_student_info)
        View mCellView;
        @Bind(R.id.arrow)
        ImageView arrow;

        public ItemViewHolder(View itemView,Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
