/*
 * Holds the views of one class row in a student's class list and fills them from a StudentClass.
 * The constructor finds the views by id once, through initView. After that, setData writes the
 * class name, remaining lessons and charge-type icon, and showBottomLine switches the divider on
 * or off.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.StudentList.Model.StudentClass;
import com.ixrovik.trainfans.R;

public class StudentClassContentHolder extends RecyclerView.ViewHolder {

    TextView mlessionName;
    TextView mRemainClassCnt;
    ImageView mChargeTypeImage;
    /**
     * Public so that code outside this package can show or hide the arrow.
     */
    public ImageView mArrow;
    View mBottomLine;


    public StudentClassContentHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Looks up each view by id on itemView. A missing id leaves that field null, which makes
     * setData or showBottomLine fail later. mRemainClassCnt is looked up from
     * R.id.tv_teacher_name.
     */
    private void initView() {
        mlessionName = (TextView) itemView.findViewById(R.id.tv_class_name);
        mRemainClassCnt = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        mChargeTypeImage = (ImageView) itemView.findViewById(R.id.iv_class_icon);
        mArrow = (ImageView) itemView.findViewById(R.id.right_iv_arrow);
        mBottomLine = (View) itemView.findViewById(R.id.bottom_line);
    }

    public void setData(StudentClass studentClass) {
        mlessionName.setText(studentClass.excute_name);
        // For example, a remain_term of 5 shows 剩余5课时.
        mRemainClassCnt.setText("剩余" + studentClass.remain_term + "课时");
        // Only excute_charge_type equal to "1" picks icon_class_type_class. Any other value,
        // including null, picks icon_class_type_team.
        if ("1".equals(studentClass.excute_charge_type)) {
            mChargeTypeImage.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            mChargeTypeImage.setBackgroundResource(R.drawable.icon_class_type_team);
        }

    }

    /**
     * GONE takes the divider out of the layout, so it also frees the divider's space, unlike
     * INVISIBLE.
     */
    public void showBottomLine(boolean isShow){
        if(isShow){
            mBottomLine.setVisibility(View.VISIBLE);
        }else{
            mBottomLine.setVisibility(View.GONE);
        }
    }

}
