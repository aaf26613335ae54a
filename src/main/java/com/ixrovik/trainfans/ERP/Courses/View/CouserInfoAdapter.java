/*
 * Shows one course's details as a list of label/value rows. Each row's label comes from the string
 * list passed in, while its value is read from the single TeacherLession by row position alone, so
 * the list order must line up with the switch cases. The label text, not the position, decides
 * which rows show a divider, a blank spacer and a colored left bar. Rows are inflated from
 * adapter_classinfo_edit_item, and ItemViewHolder binds their views through ButterKnife.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class CouserInfoAdapter extends BaseAdapter<String> {
    /**
     * One lesson shared by every row and read again on each bind, so replacing it changes what
     * rows show when they are next bound.
     */
    public TeacherLession mTeacherLession;
    public CouserInfoAdapter(Context c, ArrayList<String> datas, TeacherLession teacherLession) {
        super(c, datas);
        this.mTeacherLession = teacherLession;
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_classinfo_edit_item;
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        // The label is taken from mDatas, but the value below is picked by index only.
        itemViewHolder.title.setText(mDatas.get(position));
        // Positions outside 0 to 7 set no value, leaving content with its earlier text.
        switch (position) {
            case 0:
                itemViewHolder.content.setText(mTeacherLession.subject_name);
                break;
            case 1:
                // When TextUtil reports the description empty, a fixed placeholder text is shown
                // instead of a blank value.
                if (TextUtil.isEmpty(mTeacherLession.subject_type_desc)) {
                    itemViewHolder.content.setText("暂无");
                } else {
                    itemViewHolder.content.setText(mTeacherLession.subject_type_desc);
                }
                break;
            case 2:
                itemViewHolder.content.setText(mTeacherLession.lession_class_desc);
                break;
            case 3:
                itemViewHolder.content.setText(mTeacherLession.term_duration);
                break;
            case 4:
                itemViewHolder.content.setText(mTeacherLession.getCharge_typeStr());
                break;
            case 5:
                // For charge type "1" or "3", amount_term is shown with a ¥ prefix, so 200 becomes
                // "¥200". Any other type shows total_term as a plain number.
                if ("1".equals(mTeacherLession.getChargeType()) || "3".equals(mTeacherLession.getChargeType())) {
                itemViewHolder.content.setText("¥" + mTeacherLession.amount_term);
            } else {
                itemViewHolder.content.setText(String.valueOf(mTeacherLession.total_term));
            }
                break;
            case 6:
                // Charge type "3" shows total_term here, and every other type shows the batch
                // amount. Row 7 shows the batch amount whatever the type.
                if ("3".equals(mTeacherLession.getChargeType())) {
                itemViewHolder.content.setText(String.valueOf(mTeacherLession.total_term));
            } else {
                itemViewHolder.content.setText("¥" + mTeacherLession.amount_batch);
            }

                break;
            case 7:
                itemViewHolder.content.setText("¥" + mTeacherLession.amount_batch);
                break;
        }

        // Each branch sets visibility explicitly because a recycled holder may still carry the
        // state left by a different label.
        if (mDatas.get(position).equals("收费方式") ||
                mDatas.get(position).equals("课节单价") ||
                mDatas.get(position).equals("课程总价") ||
                mDatas.get(position).equals("未到学生标记补课")) {
            itemViewHolder.line.setVisibility(View.GONE);
        } else {
            itemViewHolder.line.setVisibility(View.VISIBLE);
        }
        // The blank spacer is shown only for these four labels.
        if (mDatas.get(position).equals("课程名称") ||
                mDatas.get(position).equals("课节单价") ||
                mDatas.get(position).equals("总课节数") ||
                mDatas.get(position).equals("未到学生标记补课")) {
            itemViewHolder.blankView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.blankView.setVisibility(View.GONE);
        }

        // One label gets a color_8f6fe9 bar, two others get color_59a0e5, and all remaining rows
        // hide the bar.
        if (mDatas.get(position).equals("课节单价")) {
            itemViewHolder.leftColoredLine.setVisibility(View.VISIBLE);
            itemViewHolder.leftColoredLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_8f6fe9));
        } else if (mDatas.get(position).equals("总课节数") || mDatas.get(position).equals("课程总价")) {
            itemViewHolder.leftColoredLine.setVisibility(View.VISIBLE);
            itemViewHolder.leftColoredLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_59a0e5));
        } else {
            itemViewHolder.leftColoredLine.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are public so the adapter and the generated binder can read and set them
     * directly.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_cell_title)
        public TextView title;
        @Bind(R.id.tv_right_content)
        public TextView content;
        @Bind(R.id.line)
        public View line;
        @Bind(R.id.view_blank)
        public View blankView;
        @Bind(R.id.left_colorful_line)
        public View leftColoredLine;

        View mView;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            // Binding happens in the constructor, so the fields are filled before
            // onBindContentViewHolder reads them.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
