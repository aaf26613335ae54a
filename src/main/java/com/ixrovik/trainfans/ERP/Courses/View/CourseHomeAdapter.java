/*
 * Shows TeacherLession items as rows in a swipe-menu list. BaseSwipMenuAdapter supplies mContext,
 * mDatas and mItemClickListener and builds rows through getResourceId and
 * onCreateItemHolderViewHolder. onBindContentViewHolder chooses the icons, colors and status text
 * from fields of the lesson. Two flags change the row mode. showArrow shows or hides the arrow and
 * status text and refreshes the list. canSelected swaps the arrow for a selected or unselected
 * mark and hides the status text.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class CourseHomeAdapter extends BaseSwipMenuAdapter<TeacherLession> {

    public CourseHomeAdapter(Context context, ArrayList<TeacherLession> datas) {
        super(context, datas);
    }
    /**
     * When false, the bind hides the arrow and the status text.
     */
    boolean showArrow = true;
    /**
     * When true, the arrow image shows each lesson's isSelected state instead of the plain arrow.
     */
    boolean canSelected = false;
    @Override
    protected int getResourceId() {
        return R.layout.adapter_courselist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        // The listener is attached only if one is set. It receives null parent and view, the
        // position captured at bind time, and id 0.
        if (mItemClickListener != null) {
            itemHolder.mCellView.setOnClickListener((v)->{
                mItemClickListener.onItemClick(null,null, position, 0);
            });
        }

        TeacherLession lession = mDatas.get(position);
        itemHolder.mTeacherName.setText(lession.subject_name);
        // The class-type icon uses the first drawable only for the exact string "1". Any other
        // value, including null, gets the second drawable.
        if ("1".equals(lession.lession_class)) {
            itemHolder.mCourseTypeImg.setBackgroundResource(R.drawable.icon_class_type_oneone);
        }else{
            itemHolder.mCourseTypeImg.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }

        // lessionTypeCnt() picks how many type icons are shown. With 0, both are hidden. With 1,
        // only the first is shown, and charge_term_flag "1" chooses which drawable it uses. Any
        // other count shows both, with fixed drawables.
        if(lession.lessionTypeCnt() == 0){
            itemHolder.mTeacherTypeImg1.setVisibility(View.GONE);
            itemHolder.mTeacherTypeImg2.setVisibility(View.GONE);
        }else if(lession.lessionTypeCnt() == 1){
            itemHolder.mTeacherTypeImg1.setVisibility(View.VISIBLE);
            itemHolder.mTeacherTypeImg2.setVisibility(View.GONE);

            if("1".equals(lession.charge_term_flag)){
                itemHolder.mTeacherTypeImg1.setBackgroundResource(R.drawable.icon_class_type_class);
            }else{
                itemHolder.mTeacherTypeImg1.setBackgroundResource(R.drawable.icon_class_type_team);
            }
        }else{
            // This branch also covers counts above 2, which still show only two icons.
            itemHolder.mTeacherTypeImg1.setVisibility(View.VISIBLE);
            itemHolder.mTeacherTypeImg2.setVisibility(View.VISIBLE);

            itemHolder.mTeacherTypeImg1.setBackgroundResource(R.drawable.icon_class_type_team);
            itemHolder.mTeacherTypeImg2.setBackgroundResource(R.drawable.icon_class_type_class);
        }

        // The status text and colors are set only in arrow mode. nstatus "1" gives the first label
        // with darker text, and any other value gives the second label with lighter text.
        if(showArrow){
            itemHolder.mArrowImg.setVisibility(View.VISIBLE);
            if("1".equals(lession.nstatus)) {
                itemHolder.mTeacherName.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                itemHolder.mTeacherPrice.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
                itemHolder.mIsOpenTv.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
                itemHolder.mIsOpenTv.setText("已启用");
            }else{
                itemHolder.mTeacherName.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                itemHolder.mTeacherPrice.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                itemHolder.mIsOpenTv.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                itemHolder.mIsOpenTv.setText("未启用");
            }
        }else{
            // This hides the status text, and the canSelected block below keeps mIsOpenTv hidden
            // while showArrow is false.
            itemHolder.mArrowImg.setVisibility(View.GONE);
            itemHolder.mIsOpenTv.setVisibility(View.GONE);
        }

        // Selection mode replaces the arrow drawable and always hides mIsOpenTv. Outside selection
        // mode, the visibility of mIsOpenTv follows showArrow. Example: showArrow true and
        // canSelected false shows the status text with the plain arrow.
        if (canSelected) {
            if(lession.isSelected){
                itemHolder.mArrowImg.setBackgroundResource(R.drawable.icon_selected);
            }else {
                itemHolder.mArrowImg.setBackgroundResource(R.drawable.icon_no_selected);
            }
            itemHolder.mIsOpenTv.setVisibility(View.GONE);
        }else{
            itemHolder.mIsOpenTv.setVisibility(showArrow ? View.VISIBLE : View.GONE);
            itemHolder.mArrowImg.setBackgroundResource(R.drawable.icon_select_arrow);
        }

        // The price text is set the same way in every mode.
        itemHolder.mTeacherPrice.setText(lession.getPriceStr());
    }

    /**
     * notifyDataSetChanged rebinds every visible row so the new mode takes effect right away.
     */
    public void showArrow(boolean show) {
        this.showArrow = show;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here, so only rows bound after this call use the new value.
     */
    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;

        @Bind(R.id.cell_item_view)
        View mCellView;
        @Bind(R.id.iv_course_type)
        ImageView mCourseTypeImg;
        @Bind(R.id.iv_course_teach_type1)
        ImageView mTeacherTypeImg1;
        @Bind(R.id.iv_course_teach_type2)
        ImageView mTeacherTypeImg2;
        @Bind(R.id.tv_couser_name)
        TextView mTeacherName;
        @Bind(R.id.tv_course_isopen)
        TextView mIsOpenTv;
        @Bind(R.id.tv_course_price)
        TextView mTeacherPrice;
        @Bind(R.id.right_iv_arrow)
        ImageView mArrowImg;


        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }

}
