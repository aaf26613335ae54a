/*
 * Lists teachers in a swipe-menu RecyclerView, one row per Teacher. onBindContentViewHolder fills
 * in the name, gender icon, subject and mobile number, then styles the row by its enabled status.
 * Two flags set by the owner decide the trailing area: canSelected turns the arrow into a
 * selection mark, and isFromLessonTeacherList hides the arrow and replaces the status text with
 * the teacher's rise value. Tapping the number opens a confirm dialog that places a call; tapping
 * the row sends its position to the item click listener.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

import java.util.ArrayList;

public class TeacherAdapter extends BaseSwipMenuAdapter<Teacher> {


    /**
     * When true, rows show the rise value in mIsOpenTv and hide the arrow. It is changed through
     * setFromLessonTeacherList.
     */
    boolean isFromLessonTeacherList = false;
    /**
     * When true, the arrow shows each teacher's isSelected state and the status text is hidden.
     */
    boolean canSelected = false;
    public TeacherAdapter(Context context, ArrayList<Teacher> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_course_teacher_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Teacher teacher = mDatas.get(position);

        itemViewHolder.mTeacherName.setText(teacher.real_name);
        // The man icon is used only when isBoy is true; every other case gets the woman icon.
        if (teacher.isBoy()) {
            itemViewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_man_teacher);
        } else {
            itemViewHolder.mTeacherSex.setBackgroundResource(R.drawable.icon_woman_teacher);
        }

        itemViewHolder.mTeacherMainSubject.setText(teacher.skill_subject_desc);
        itemViewHolder.mTeacherMobile.setText(teacher.mobile);
        // Tapping the number opens a PXFAlterView confirm dialog that shows it; the dialog's
        // confirm callback tries to dial.
        itemViewHolder.mTeacherMobile.setOnClickListener(v -> {
            new PXFAlterView(mContext, "拨打电话", teacher.mobile, v1 -> {
                try{
                    // ACTION_CALL dials directly instead of opening the dialer, which is why it
                    // needs the CALL_PHONE permission checked next.
                    Intent  intent  = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teacher.mobile));
                    // Without CALL_PHONE granted the dial is skipped; the toast asking to enable the
                    // phone permission shows then, or if building or starting the intent throws.
                    if ( ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ) {
                        mContext.startActivity(intent);
                    } else {
                        SuperToast.show("请开启电话权限", mContext);
                    }
                }catch (Exception e){
                    SuperToast.show("请开启电话权限", mContext);
                }

            }, true).show();
        });

        // nstatus "2" marks a teacher as not enabled: the name, subject and status turn
        // base_gray_al and the status reads 未启用. Any other value, including null, uses the normal
        // colours and 已启用.
        if("2".equals(teacher.nstatus)){
            itemViewHolder.mTeacherName.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
            itemViewHolder.mTeacherMainSubject.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
            itemViewHolder.mIsOpenTv.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
            itemViewHolder.mIsOpenTv.setText("未启用");
        }else{
            itemViewHolder.mTeacherName.setTextColor(mContext.getResources().getColor(R.color.base_gray));
            itemViewHolder.mTeacherMainSubject.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            itemViewHolder.mIsOpenTv.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            itemViewHolder.mIsOpenTv.setText("已启用");
        }

        // The listener is attached only when one exists, and it reports the position captured at
        // bind time.
        if (mItemClickListener != null) {
            itemViewHolder.mTeacherLayout.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0));
        }

        // In selection mode the arrow view shows a checked or unchecked icon from
        // teacher.isSelected, and the status text is removed from the layout. Otherwise the status
        // text shows and the arrow keeps its plain arrow icon.
        if(canSelected){
            if(teacher.isSelected){
                itemViewHolder.mArrow.setBackgroundResource(R.drawable.icon_selected);
            }else{
                itemViewHolder.mArrow.setBackgroundResource(R.drawable.icon_no_selected);
            }
            itemViewHolder.mIsOpenTv.setVisibility(View.GONE);
        }else{
            itemViewHolder.mIsOpenTv.setVisibility(View.VISIBLE);
            itemViewHolder.mArrow.setBackgroundResource(R.drawable.icon_select_arrow);
        }

        // This step runs after the status and selection steps, so its text replaces theirs.
        // rise_type "0" shows 无, "1" shows a percentage, and any other value shows an amount; for
        // example, rise_real_data 15 gives "15%" or "15元". INVISIBLE hides the arrow but keeps its
        // space, unlike GONE.
        if(isFromLessonTeacherList){
            itemViewHolder.mArrow.setVisibility(View.INVISIBLE);
            if("0".equals(teacher.rise_type)){
                itemViewHolder.mIsOpenTv.setText("无");
            }else if("1".equals(teacher.rise_type)){
                itemViewHolder.mIsOpenTv.setText(teacher.rise_real_data+"%");
            }else{
                itemViewHolder.mIsOpenTv.setText(teacher.rise_real_data+"元");
            }
        }else{
            itemViewHolder.mArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws every row so the new mode takes effect at once.
     */
    public void setFromLessonTeacherList(boolean fromLessonTeacherList) {
        isFromLessonTeacherList = fromLessonTeacherList;
        notifyDataSetChanged();
    }

    /**
     * Unlike setFromLessonTeacherList, this does not call notifyDataSetChanged, so rows already
     * bound keep their look until they are bound again.
     */
    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View mView;
        @Bind(R.id.right_iv_arrow)
        ImageView mArrow;
        @Bind(R.id.iv_teacher_sex)
        ImageView mTeacherSex;
        @Bind(R.id.tv_teacher_name)
        TextView mTeacherName;
        @Bind(R.id.iv_teacher_mainclass)
        TextView mTeacherMainSubject;
        @Bind(R.id.tv_teacher_mobile)
        TextView mTeacherMobile;
        @Bind(R.id.teacher_layout)
        RelativeLayout mTeacherLayout;
        @Bind(R.id.tv_course_isopen)
        TextView mIsOpenTv;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
