/*
 * Shows entered records in a swipe-menu list, one adapter_classlist_item row per record. The base
 * class supplies mContext, mDatas and mItemClickListener. This adapter creates the holders and
 * fills each row. canEdit and the user's institution role together choose whether a row shows the
 * teacher's name with an arrow, or the purchased lesson count with the arrow hidden.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

import java.util.ArrayList;

public class InputDataListAdapter extends BaseSwipMenuAdapter<InputDataModel>
{
    /**
     * The views are bound by ButterKnife in the constructor, so the fields can be used as soon as
     * the holder is built.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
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

        View                mView;

        public ItemViewHolder(View itemView, Context aContext)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mView     = itemView;
        }
    }



    /**
     * Fixed at construction. When false, every row takes the read-only layout whatever the user's
     * role.
     */
    boolean canEdit = true;

    public InputDataListAdapter(Context aContext, ArrayList<InputDataModel>  datas,boolean canEdit)
    {
        super(aContext,datas);
        this.canEdit = canEdit;
    }

    @Override
    protected int getResourceId(){
        return  R.layout.adapter_classlist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(final View view) {
        return  new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder) holder;
        // No click handler is attached when no item listener is set. When one is set, it receives
        // the bound position, null view arguments and an id of 0.
        if (mItemClickListener != null) {
            aItemViewHolder.mCellView.setOnClickListener((v) ->  mItemClickListener.onItemClick(null, null, position, 0));
        }

        InputDataModel inputDataModel = mDatas.get(position);
        // An excute_charge_type of "1" shows the class icon, and any other value shows the team
        // icon.
        if("1".equals(inputDataModel.excute_charge_type)){
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        }
        else{
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }

        aItemViewHolder.mClassName.setText(inputDataModel.excute_name);
        aItemViewHolder.mStudentCnt.setText(inputDataModel.student_name);
        aItemViewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_money_count);
        // Shows the reward per lesson. For example, a term_reward of "50" is shown as ¥50元/课节.
        aItemViewHolder.mTeacherName.setText("¥"+inputDataModel.term_reward + "元/课节");

        aItemViewHolder.mArrowImg.setImageResource(R.drawable.icon_select_arrow);
        // A row is recycled for other records, so every branch sets both the right-hand text and
        // the arrow's visibility. INVISIBLE hides the arrow but keeps its space, so the layout
        // does not shift.
        if(canEdit){
            if(UserInfoMangager.getIsInstitutionRole(mContext))
            {
                aItemViewHolder.mArrowImg.setVisibility(View.VISIBLE);
                aItemViewHolder.mRemainCnt.setText(inputDataModel.teacher_name);
            }
            else {
                aItemViewHolder.mRemainCnt.setText(inputDataModel.buy_term + "课节");
                aItemViewHolder.mArrowImg.setVisibility(View.INVISIBLE);
            }
        }
        else{
            // Without edit rights, the row shows the purchased count, for example a buy_term of
            // "12" as 12课节.
            aItemViewHolder.mRemainCnt.setText(inputDataModel.buy_term + "课节");
            aItemViewHolder.mArrowImg.setVisibility(View.INVISIBLE);
        }
    }
}
