/*
 * Shows a teacher's lessons in a swipe-menu RecyclerView, one row per TeacherLession.
 * getResourceId names the row layout, and onCreateItemHolderViewHolder wraps a row view in
 * ItemViewHolder, which binds its views through ButterKnife. onBindContentViewHolder then reads
 * mDatas at the row's position and sets the class-type icon, the subject name, up to two
 * charge-type badges and the price.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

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

public class TeacheCourseAdapter extends BaseSwipMenuAdapter<TeacherLession> {
    public TeacheCourseAdapter(Context context, ArrayList<TeacherLession> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_courselist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The click listener is attached only when a listener exists. It reports only the position
        // captured at bind time, with null views and id 0.
        if (mItemClickListener != null) {
            itemViewHolder.mCellView.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        TeacherLession courseItem = (TeacherLession) mDatas.get(position) ;
        // lession_class "1" picks the one-to-one icon; any other value, including null, picks the
        // one-to-many icon.
        if("1".equals(courseItem.lession_class)){
            itemViewHolder.mCourseTypeImg.setBackgroundResource(R.drawable.icon_class_type_oneone);
        }else{
            itemViewHolder.mCourseTypeImg.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }
        // The trailing arrow is hidden on every course row.
        itemViewHolder.mArrowImg.setVisibility(View.GONE);

        itemViewHolder.mTeacherName.setText(courseItem.subject_name);
        // lessionTypeCnt decides how many badges show. A count of 0 hides both. A count of 1 shows
        // only the first badge, with the class icon when charge_term_flag is "1" and the team icon
        // otherwise. Any other count shows team and then class.
        if(courseItem.lessionTypeCnt()==0){
            itemViewHolder.mTeacherTypeImg1.setVisibility(View.GONE);
            itemViewHolder.mTeacherTypeImg2.setVisibility(View.GONE);
        }else if(courseItem.lessionTypeCnt()==1){
            itemViewHolder.mTeacherTypeImg1.setVisibility(View.VISIBLE);
            itemViewHolder.mTeacherTypeImg2.setVisibility(View.GONE);
            if("1".equals(courseItem.charge_term_flag)){
                itemViewHolder.mTeacherTypeImg1.setBackgroundResource(R.drawable.icon_class_type_class);
            }else{
                itemViewHolder.mTeacherTypeImg1.setBackgroundResource(R.drawable.icon_class_type_team);
            }
        }else{
            itemViewHolder.mTeacherTypeImg1.setVisibility(View.VISIBLE);
            itemViewHolder.mTeacherTypeImg2.setVisibility(View.VISIBLE);
            itemViewHolder.mTeacherTypeImg1.setBackgroundResource(R.drawable.icon_class_type_team);
            itemViewHolder.mTeacherTypeImg2.setBackgroundResource(R.drawable.icon_class_type_class);
        }
        itemViewHolder.mTeacherPrice.setText(courseItem.getPriceStr());
    }

    /**
     * Holds one course row's views; ButterKnife.bind in the constructor fills the annotated fields
     * through the matching ViewBinder.
     */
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
        @Bind(R.id.tv_course_price)
        TextView mTeacherPrice;
        @Bind(R.id.right_iv_arrow)
        ImageView mArrowImg;


        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
