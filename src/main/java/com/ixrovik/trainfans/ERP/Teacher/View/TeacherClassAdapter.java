/*
 * Fills each row of a teacher's class list in a RecyclerView from one TeacherClass record. The
 * overrides supply the row layout, wrap each inflated row in an ItemViewHolder whose fields
 * ButterKnife binds, and fill that holder for each position. Filling picks two icons from code
 * flags, sets four texts and sends row clicks to the shared item click listener.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherClass;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class TeacherClassAdapter extends BaseAdapter<TeacherClass> {

    /**
     * 创建一个 TeacherClassAdapter 对象
     *
     * @param context 上下文
     * @param datas   老师相关的班级列表
     */
    public TeacherClassAdapter(Context context, ArrayList<TeacherClass> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_teacher_class_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // Only the position is passed on; the parent and view are null and the id is 0.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(view -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        TeacherClass teacherClass = mDatas.get(position);

        // Only the value "1" shows the one-to-one icon, and every other value shows the
        // one-to-many icon. Calling equals on the literal means a null field does not throw.
        if ("1".equals(teacherClass.lession_class)) {
            itemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_oneone);
        } else {
            itemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }

        // The same rule applies here: "1" shows the class icon, and anything else, null included,
        // shows the team icon.
        if ("1".equals(teacherClass.excute_charge_type)) {
            itemViewHolder.mChargeType.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            itemViewHolder.mChargeType.setBackgroundResource(R.drawable.icon_class_type_team);
        }

        itemViewHolder.mClassName.setText(teacherClass.excute_name);
        itemViewHolder.mCourseName.setText(teacherClass.subject_name);
        itemViewHolder.mStudentCntName.setText(teacherClass.student_num);
        // Shows progress as passed over total lessons; for example, pass_term 3 and total_term 10
        // display "3/10课节".
        itemViewHolder.mCourseCntName.setText(teacherClass.pass_term + "/" + teacherClass.total_term + "课节");
    }

    /**
     * Holds the row's root view in mView so a click listener can be attached to the whole row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.iv_class_type)
        ImageView mClassType; // 班级类型 一对一 一对多
        @Bind(R.id.tv_class_name)
        TextView mClassName; // 班级名称
        @Bind(R.id.iv_course_type1)
        ImageView mChargeType; // 收费类型 课时 小组
        @Bind(R.id.tv_course_name)
        TextView mCourseName;    // 课程名称
        @Bind(R.id.tv_student_Cnt)
        TextView mStudentCntName;
        @Bind(R.id.tv_course_Cnt)
        TextView mCourseCntName;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            // Fills the annotated fields from the row before they are used in binding.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
