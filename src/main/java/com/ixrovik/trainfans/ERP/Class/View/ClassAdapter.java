/*
 * Binds class rows for a list: a class-or-team icon, the name and student count, then a second
 * line whose content depends on the user's role. A trailing image shows either the selection state
 * or a plain arrow. The role is read from UserInfoMangager on each bind. The selection mode comes
 * from selecteAble, which callers set before the rows are bound.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.ArrayList;

public class ClassAdapter extends BaseSwipMenuAdapter<ClassInfo> {
    /**
     * Only read while binding; setSelecteAble does not notify the adapter, so a mode switch shows
     * up only once the rows are rebound.
     */
    private boolean selecteAble = false;

    public ClassAdapter(Context context, ArrayList<ClassInfo> datas) {
        super(context, datas);
    }


    public void setSelecteAble(boolean selecteAble) {
        this.selecteAble = selecteAble;
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_classlist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder) holder;
        // The row click is skipped when no listener is set. Otherwise it reports only the
        // bind-time position, with a null parent and view and an id of 0.
        if (mItemClickListener != null) {
            aItemViewHolder.mCellView.setOnClickListener(view -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        ClassInfo classInfo = mDatas.get(position);
        //设置班级班组样式
        if ("1".equals(classInfo.excute_charge_type)) {
            // The literal-first equals means a null excute_charge_type is simply not "1", so null
            // and every other value take the team icon in the else branch.
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }
        //设置班级名称
        aItemViewHolder.mClassName.setText(classInfo.excute_name);
        //设置班级人数
        aItemViewHolder.mStudentCnt.setText(classInfo.student_num);

        // Institution roles see the teacher's name and a sex icon. Any other role sees the
        // per-lesson reward in the same text view beside the money icon; for example, term_reward
        // "50" gives ¥50元/课节. The remaining-lessons text is identical in both branches.
        if (UserInfoMangager.getIsInstitutionRole(mContext)) {
            //机构角色
            //设置班级老师名
            aItemViewHolder.mTeacherName.setText(classInfo.getTeacherName());
            //设置班级老师型别
            if ("male".equals(classInfo.getTeacherSex())) {
                // Any sex value other than "male", null included, falls through to the woman icon.
                aItemViewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_man_teacher);
            } else {
                aItemViewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_woman_teacher);
            }
            //设置剩余课节
            aItemViewHolder.mRemainCnt.setText("剩余" + classInfo.getIntegerRemainCnt() + "课节");
        } else {
            //非机构角色
            //设置应得金额
            aItemViewHolder.mTeacherName.setText("¥" + classInfo.term_reward + "元/课节");
            //设置应得金额图标
            aItemViewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_money_count);
            //设置剩余课节
            aItemViewHolder.mRemainCnt.setText("剩余" + classInfo.getIntegerRemainCnt() + "课节");
        }
        // With selection enabled, each item's selected flag picks the checked or unchecked image,
        // so after that flag changes the row needs rebinding to show it.
        if (selecteAble) {
            if (classInfo.selected) {
                aItemViewHolder.mArrowImg.setImageResource(R.drawable.icon_selected);
            } else {
                aItemViewHolder.mArrowImg.setImageResource(R.drawable.icon_no_selected);
            }
        } else {
            aItemViewHolder.mArrowImg.setImageResource(R.drawable.icon_select_arrow);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.tv_remain_cnt)
        TextView mRemainCnt;
        @Bind(R.id.select_layout)
        RelativeLayout mSelectLayout;
        @Bind(R.id.iv_selected_icon)
        ImageView mSelectIcon;
        @Bind(R.id.right_iv_arrow)
        ImageView mArrowImg;
        View mView;

        public ItemViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            this.mView = view;
        }
    }
}
