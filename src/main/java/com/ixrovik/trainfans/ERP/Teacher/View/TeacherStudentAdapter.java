/*
 * Shows a teacher's students in a RecyclerView by filling in the hooks of BaseSwipMenuAdapter:
 * getResourceId gives the row layout, onCreateItemHolderViewHolder wraps a row in an
 * ItemViewHolder, and onBindContentViewHolder fills it from mDatas. Each row shows the name, a
 * gender icon and the mobile number. Tapping the row reports the position to mItemClickListener.
 * Tapping the number opens a PXFAlterView popup whose callback starts a phone call, but only when
 * the CALL_PHONE permission is already granted.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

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
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherStudent;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

import java.util.ArrayList;

public class TeacherStudentAdapter extends BaseSwipMenuAdapter<TeacherStudent> {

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
        ImageView mArrowImg;
        View mView;

        public ItemViewHolder(View v, Context mContext) {
            super(v);
            // Must run after super(v); if it is skipped, every @Bind field stays null and binding
            // a row throws.
            ButterKnife.bind(this, v);
            mView = v;
        }
    }

    public TeacherStudentAdapter(Context context, ArrayList<TeacherStudent> datas) {
        super(context, datas);

    }

    @Override
    protected int getResourceId() {
        // This layout must contain every id bound in ItemViewHolder, or holder creation fails.
        return R.layout.adapter_studentlist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new TeacherStudentAdapter.ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder aItemViewHolder = (ItemViewHolder) holder;

        if (mItemClickListener != null) {
            // The lambda captures the position at bind time and passes null views and id 0, so
            // listeners can rely only on the position argument.
            aItemViewHolder.mCellView.setOnClickListener((v) -> mItemClickListener.onItemClick(null, null, position, 0));
        }

        final TeacherStudent tempStudent = mDatas.get(position);
        aItemViewHolder.mStudentName.setText(tempStudent.real_name);
        // The arrow is always hidden in this list.
        aItemViewHolder.mArrowImg.setVisibility(View.GONE);

        // Any student for whom isBoy() is false gets the woman icon.
        if (tempStudent.isBoy()) {
            aItemViewHolder.mSexImg.setBackgroundResource(R.drawable.icon_sex_man);
        } else {
            aItemViewHolder.mSexImg.setBackgroundResource(R.drawable.icon_sex_woman);
        }

        aItemViewHolder.mStudentMobile.setText(tempStudent.mobile);
        aItemViewHolder.mStudentMobile.setOnClickListener((v) -> {
            new PXFAlterView(this.mContext, "拨打电话", tempStudent.mobile, (v1) -> {
                try {
                    // For a mobile of "12345", this builds the Uri "tel:12345".
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tempStudent.mobile));

                    // Without the permission, the tap does nothing; the toast below appears only
                    // when building or starting the call throws.
                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    SuperToast.show("请开启电话权限", mContext);
                }
            }).show();
        });
    }
}
