/*
 * Shows a student's basic details as a list of titled rows and lets the user edit them. The title
 * strings come from the data list, and the position decides what each row shows. Row 0 edits the
 * name, row 1 edits the phone number, and row 2 shows the sex as read-only text with an arrow.
 * Edits go into mStudent, a separate copy of five fields, and each edit calls the registered
 * FilterTeacherChangeInterface.filterChange.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherInfoEditAdapter;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class StudentInfoAdapter extends BaseSwipMenuAdapter<String> {
    /**
     * Called after each edit of row 0 or row 1. It must be set before the user types, because the
     * text watchers call it without a null check.
     */
    TeacherInfoEditAdapter.FilterTeacherChangeInterface mFilterTeacherChangeInterface;
    /**
     * Holds the values that are edited. The Student passed to the constructor is left unchanged.
     */
    public Student mStudent;

    /**
     * student must not be null. Only real_name, sex, mobile, relation_id and member_id are copied
     * into mStudent.
     */
    public StudentInfoAdapter(Context context, ArrayList<String> datas, Student student) {
        super(context, datas);
        mStudent = new Student();
        mStudent.real_name = student.real_name;
        mStudent.sex = student.sex;
        mStudent.mobile = student.mobile;
        mStudent.relation_id = student.relation_id;
        mStudent.member_id = student.member_id;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfo_layout;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        ItemViewHolder itemVH = new ItemViewHolder(itemView, mContext);
        return itemVH;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean isSectionLastLine;
        ItemViewHolder aItemViewHolder = (ItemViewHolder) viewHolder;

        // Set on every bind, with mItemClickListener checked at tap time. A listener set later
        // still reaches rows that are already bound.
        aItemViewHolder.itemView.setOnClickListener(view ->{
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, null, position, 0);
            }
        });

        aItemViewHolder.mTitle.setText(mDatas.get(position));


        // The tag records which row this EditText shows right now. Each bind adds a new watcher,
        // and a recycled holder can move to another position. The tag check inside each watcher
        // stops a watcher added for one row from writing into another row's field.
        aItemViewHolder.inputText.setTag(position);
        switch (position) {
            case 0: {
                aItemViewHolder.arrowImg.setVisibility(View.GONE);
                aItemViewHolder.inputText.setVisibility(View.VISIBLE);
                aItemViewHolder.content.setVisibility(View.GONE);

                aItemViewHolder.inputText.setEnabled(true);
                aItemViewHolder.inputText.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                aItemViewHolder.inputText.setHintTextColor(mContext.getResources().getColor(R.color.base_gray));
                aItemViewHolder.inputText.setHint("请输入班级名称");
                aItemViewHolder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                // setText also runs any watchers already on this EditText, so filterChange can
                // fire during binding.
                aItemViewHolder.inputText.setText(mStudent.real_name);

                aItemViewHolder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The cast to int expects the tag set above to be an Integer position.
                        if ((int) aItemViewHolder.inputText.getTag() == 0) {
                            mStudent.real_name = editable.toString();
                            mFilterTeacherChangeInterface.filterChange();
                        }
                    }
                });
            }
            break;
            case 1: {
                aItemViewHolder.arrowImg.setVisibility(View.GONE);
                aItemViewHolder.inputText.setVisibility(View.VISIBLE);
                aItemViewHolder.content.setVisibility(View.GONE);

                aItemViewHolder.inputText.setEnabled(true);
                aItemViewHolder.inputText.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                aItemViewHolder.inputText.setHintTextColor(mContext.getResources().getColor(R.color.base_gray));
                aItemViewHolder.inputText.setHint("请输入手机号");
                // TYPE_CLASS_PHONE brings up a phone-number keyboard for the mobile field.
                aItemViewHolder.inputText.setInputType(InputType.TYPE_CLASS_PHONE);
                aItemViewHolder.inputText.setText(mStudent.mobile);

                aItemViewHolder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if ((int) aItemViewHolder.inputText.getTag() == 1) {
                            mStudent.mobile = editable.toString();
                            mFilterTeacherChangeInterface.filterChange();
                        }
                    }
                });
            }
            break;
            case 2: {
                aItemViewHolder.arrowImg.setVisibility(View.VISIBLE);
                aItemViewHolder.inputText.setVisibility(View.GONE);
                aItemViewHolder.content.setVisibility(View.VISIBLE);
                aItemViewHolder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                // Shows 男 when mStudent.isBoy() returns true, otherwise 女. This row has no input
                // field and can only be changed elsewhere.
                aItemViewHolder.content.setText(mStudent.isBoy()? "男" : "女");
            }
            break;
            // Positions above 2 set only the title. Arrow, input and content visibility stay as
            // the recycled view last had them.
            default: {
            }
            break;
        }

        // For example, with three titles, only position 2 is the last line.
        isSectionLastLine = position == mDatas.size() -1;
        // The cast expects mLine's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) aItemViewHolder.mLine.getLayoutParams();
        if (isSectionLastLine) {
            // The last row's divider runs the full width, while other rows are indented by
            // AppUtil.dip2px(mContext, 12) on the left.
            bottomLps.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }
        // Setting the params again makes the view lay out with the new margins.
        aItemViewHolder.mLine.setLayoutParams(bottomLps);
    }

    public void setFilterTeacherChangeInterface(TeacherInfoEditAdapter.FilterTeacherChangeInterface filterTeacherChangeInterface) {
        this.mFilterTeacherChangeInterface = filterTeacherChangeInterface;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_cell_title)
        TextView mTitle;
        @Bind(R.id.arrow)
        ImageView arrowImg;
        @Bind(R.id.tv_right_content)
        TextView content;
        @Bind(R.id.etv_input)
        EditText inputText;
        @Bind(R.id.line)
        View mLine;

        View mView;

        /**
         * ButterKnife.bind fills the annotated fields, and mView keeps the row's root view.
         */
        public ItemViewHolder(View itemView, Context aContext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
