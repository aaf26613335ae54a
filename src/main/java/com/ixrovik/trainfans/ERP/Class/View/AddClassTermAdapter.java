/*
 * Lists a set of labelled setting rows for adding class terms, where each row's text label in
 * mDatas decides how it is drawn. The row labelled "添加课节" becomes a numeric input. The student and
 * start-time rows show values that callers push in through setters, and each setter refreshes the
 * whole list. Clicks are reported through mItemClickListener with the row position and section 0.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;
import java.util.Date;

public class AddClassTermAdapter extends BaseSwipMenuAdapter<String> {

    public AddClassTermAdapter(Context context, ArrayList<String> mDatas) {
        super(context, mDatas);
    }

    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        // The click listener is attached only if a listener exists when the row is bound; one set
        // later takes effect only after a rebind.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(view -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        itemHolder.mTitle.setText(mDatas.get(position));
        // The input row hides the arrow and the content text, and only takes digits.
        if (mDatas.get(position).equals("添加课节")) {
            itemHolder.mArrowImg.setVisibility(View.GONE);
            itemHolder.mContent.setVisibility(View.GONE);
            itemHolder.mInputView.setVisibility(View.VISIBLE);
            itemHolder.mInputView.setHint("输入添加的课节");
            itemHolder.mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            itemHolder.mArrowImg.setVisibility(View.VISIBLE);
            itemHolder.mContent.setVisibility(View.VISIBLE);
            itemHolder.mInputView.setVisibility(View.GONE);
        }

        if (mDatas.get(position).equals("选择学员")) {
            if (mSelecteStudent != null) {
                itemHolder.mContent.setText(mSelecteStudent.real_name);
            } else {
                itemHolder.mContent.setText("请选择学生");
            }
        }
        if(mDatas.get(position).equals("开始时间")){
            // When no start time has been set, the row shows today's date as year-month-day,
            // though beginTime itself stays unset.
            if(beginTime == null || TextUtil.isEmpty(beginTime)){
                itemHolder.mContent.setText(TimeUtil.getYMD(new Date()));
            }else{
                itemHolder.mContent.setText(beginTime);
            }
        }
    }

    /**
     * Start time set by the caller; it is shown only in the "开始时间" row.
     */
    private String beginTime;

    /**
     * Rebinds every row so the start-time row picks up the new value.
     */
    public void setBeginTime(String mBeginTime){
        beginTime = mBeginTime;
        notifyDataSetChanged();
    }

    /**
     * Student chosen by the caller for the "选择学员" row; while it is null, the row shows a prompt.
     */
    private Student mSelecteStudent;

    public void setmSelecteStudent(Student mSelecteStudent) {
        this.mSelecteStudent = mSelecteStudent;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.tv_cell_title)
        TextView mTitle;
        @Bind(R.id.tv_right_content)
        TextView mContent;
        @Bind(R.id.iv_arrow)
        ImageView mArrowImg;
        @Bind(R.id.etv_input)
        public EditText mInputView;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ViewBinder, so the
         * layout must contain all four bound ids. mView keeps the whole row for click handling.
         */
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }

}
