/*
 * Holds the views of a class header row and fills it from a StudentClassList. The constructor
 * keeps the Context and finds the five views by id through initView. After that, setData sets the
 * class-type icon and the subject name.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.StudentList.Model.StudentClassList;
import com.ixrovik.trainfans.R;

public class StudentClassHeaderHolder extends RecyclerView.ViewHolder {
    Context mContext;

    ImageView mClassTypeImage;
    TextView mClassName;
    ImageView mChargeTypeImage;
    ImageView mTeacherSexImg;
    TextView mTeacherName;

    /**
     * The context is stored in mContext for this holder.
     */
    public StudentClassHeaderHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initView();
    }

    /**
     * Each lookup returns null if the id is not in itemView's layout.
     */
    private void initView() {
        mClassTypeImage = (ImageView) itemView.findViewById(R.id.iv_class_type);
        mClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
        mChargeTypeImage = (ImageView) itemView.findViewById(R.id.iv_class_paytype);
        mTeacherSexImg = (ImageView) itemView.findViewById(R.id.iv_student_headericon);
        mTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
    }

    /**
     * Only lession_class equal to "1" picks the oneone icon. Any other value, including null,
     * picks onemore. Only the class-type image and the name are set here.
     */
    public void setData(StudentClassList studentClass) {
        if("1".equals(studentClass.lession_class)){
            mClassTypeImage.setBackgroundResource(R.drawable.icon_class_type_oneone);
        } else {
            mClassTypeImage.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }
        mClassName.setText(studentClass.subject_name);
    }


}
