/*
 * Shows students in a swipe-menu recycler list. Each row shows the student's name, a sex icon and
 * the mobile number, passes row taps to the item click listener, and offers to dial the number
 * after a confirmation popup. The base adapter supplies mContext, mDatas and mItemClickListener;
 * this class supplies the row layout and the holder and fills each row from mDatas by position.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

import java.util.ArrayList;

public class StudentAdapter extends BaseSwipMenuAdapter<Student> {

    public StudentAdapter(Context context, ArrayList<Student> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_studentlist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder) viewHolder;
        // The click handler is attached only if a listener was set before binding. The callback
        // gets only the position, with null parent and view and an id of 0.
        if(mItemClickListener!=null){
            aItemViewHolder.mCellView.setOnClickListener(v -> mItemClickListener.onItemClick(null,null,position,0));
        }
        Student tempStudent = mDatas.get(position);
        aItemViewHolder.mStudentName.setText(tempStudent.real_name);
        // Any sex value other than "male", including null, shows the woman icon.
        if(tempStudent.isBoy()){
            aItemViewHolder.mSexImg.setBackgroundResource(R.drawable.icon_sex_man);
        }else {
            aItemViewHolder.mSexImg.setBackgroundResource(R.drawable.icon_sex_woman);
        }
        aItemViewHolder.mStudentMobile.setText(tempStudent.mobile);
        aItemViewHolder.mStudentMobile.setOnClickListener(v -> {
            // The popup shows the number, and its confirm callback builds an ACTION_CALL intent
            // for "tel:" followed by the mobile.
            PXFAlterView aPXFAlterView = new PXFAlterView(mContext, "拨打电话", tempStudent.mobile, v1 -> {
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:" + tempStudent.mobile));
                    // The call starts only if CALL_PHONE is already granted; otherwise nothing
                    // happens and no permission is requested. An exception while starting it shows
                    // a toast asking the user to enable phone permission.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    SuperToast.show("请开启电话权限", mContext);
                }
            }, true);
            aPXFAlterView.show();
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.cell_item_view)
        View mCellView;
        @Bind(R.id.iv_student_sex)
        ImageView mSexImg;
        @Bind(R.id.tv_student_name)
        TextView mStudentName;
        @Bind(R.id.tv_student_mobile)
        TextView mStudentMobile;
        @Bind(R.id.right_iv_arrow)
        ImageView arrow;
        View mView;

        public ItemViewHolder(View view, Context aContext) {
            super(view);
            // Fills the @Bind fields through the generated ViewBinder, so the row view must
            // contain every bound id.
            ButterKnife.bind(this, view);
            mView = view;
        }


    }
}
