/*
 * Binds MessageClass entries into the class-list row layout on top of BaseSwipMenuAdapter, which
 * supplies mContext, mDatas and mItemClickListener. Two adapter-wide flags shape every row:
 * showArrow toggles the right arrow, and isSelectLayout shows the selection area whose taps go to
 * the callback given in setSelectLayout. The type icon, teacher icon and selection icon of each
 * row are chosen from the MessageClass fields each time the row is bound.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClass;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MessageClassAdapter extends BaseSwipMenuAdapter<MessageClass> {

    boolean showArrow = true;
    /**
     * Redraws all rows at once; setSelectLayout, by contrast, does not notify, so rows show a new
     * mode only on their next bind.
     */
    public void setShowArrow(boolean bShow) {
        showArrow = bShow;
        this.notifyDataSetChanged();
    }
    public MessageClassAdapter(Context context, ArrayList<MessageClass> datas) {
        super(context, datas);
    }
    // 选择模式：显示每行的选择区域
    boolean isSelectLayout;
    private selectedLayoutClickCallback mSelectedLayoutClickCallback;
    public interface selectedLayoutClickCallback {
        void onClickAt(int position);
    }
    /**
     * Stores the mode flag and the callback together; the callback receives the position of the
     * row whose selection area was tapped.
     */
    public void setSelectLayout(boolean isSelect, selectedLayoutClickCallback clickCallback) {
        isSelectLayout = isSelect;
        mSelectedLayoutClickCallback = clickCallback;
    }


    @Override
    protected int getResourceId() {
        return R.layout.adapter_classlist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new MessageClassAdapter.ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageClassAdapter.ItemViewHolder viewHolder = (MessageClassAdapter.ItemViewHolder) holder;

        if (mItemClickListener != null) {
            // The lambda captures this bind's position, so a tap reports the index the row had
            // when last bound; the view and id arguments are passed as null and 0.
            viewHolder.mCellView.setOnClickListener(view -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        MessageClass classInfo = mDatas.get(position);
        // Only the exact string "1" picks the class icon; any other value, including null, shows
        // the team icon.
        if ("1".equals(classInfo.excute_charge_type)) {
            viewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            viewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }
        viewHolder.mClassName.setText(classInfo.excute_name);
        viewHolder.mStudentCnt.setText(classInfo.apply_num);

        viewHolder.mTeacherName.setText(classInfo.getTeacherName());

        // A class with no teachers counts as "male" through getTeacherSex; any other value,
        // including null, shows the woman-teacher icon.
        if ("male".equals(classInfo.getTeacherSex())) {
            viewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_man_teacher);
        } else {
            viewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_woman_teacher);
        }

        // Visibility is set in both branches because recycled row views keep whatever state the
        // previous row left.
        if (isSelectLayout) {
            viewHolder.mSelectLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSelectLayout.setVisibility(View.GONE);
        }

        if (classInfo.selected) {
            viewHolder.mSelectIcon.setBackgroundResource(R.drawable.icon_selected);
        } else {
            viewHolder.mSelectIcon.setBackgroundResource(R.drawable.icon_no_selected);
        }

        if(showArrow) {
            viewHolder.mArrowImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mArrowImg.setVisibility(View.GONE);
        }
        // Attached on every bind regardless of mode; it can only be tapped while the selection
        // layout is visible.
        viewHolder.mSelectLayout.setOnClickListener(view -> {
            mSelectedLayoutClickCallback.onClickAt(position);
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;

        @Bind(R.id.cell_item_view)
        View mCellView;

        @Bind(R.id.iv_class_type)
        ImageView mClassType;

        @Bind(R.id.tv_class_name)
        TextView mClassName;

        @Bind(R.id.tv_student_count)
        TextView mStudentCnt;

        @Bind(R.id.iv_teacher)
        ImageView mTeacherSex;

        @Bind(R.id.tv_teacher_name)
        TextView mTeacherName;

        @Bind(R.id.select_layout)
        RelativeLayout mSelectLayout;

        @Bind(R.id.iv_selected_icon)
        ImageView mSelectIcon;

        @Bind(R.id.right_iv_arrow)
        ImageView mArrowImg;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }
}
