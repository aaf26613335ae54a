/*
 * Builds the sign-up form as sectioned rows over one InputDataModel, which holds every value shown
 * and receives every typed change. Section and row counts are recomputed from the model and the
 * role on each call, so a change to the lesson class, the number of charge types or the role
 * changes the layout once the data set is re-notified. Text rows write back through a setter
 * lambda, while choice rows only display a value and leave the change to whoever handles the
 * reported item click. isForRenew locks the student section.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

/**
 * 报名资料表单，分四节：学生(姓名、手机号、性别)；课程(课程，一对一课程两种收费方式时的收费方式，班级或
 * 一对一的班级名称，机构选的授课老师，分成方式和分成数据)；上课(开始日期、购买课节、一对一的上课计划)；
 * 机构录入时的缴费(应收、实收、其他费用、缴费日期)。点击行时 id 为节，position 为节内的行。
 */
public class InputDataAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * Called when the arrow beside the student name is tapped, so the host can pick an existing
     * student.
     */
    public interface DoSelectStudnetCallback {
        void doSelectStudent();
    }

    private Context mContext;
    private boolean isForRenew;
    private DoSelectStudnetCallback mDoSelectStudnetCallback;

    /**
     * Public so the host can read and fill the whole form; the text cells write into it directly.
     */
    public InputDataModel mInputDataModel = new InputDataModel();

    public InputDataAdapter(Context context, boolean isForRenew) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.isForRenew = isForRenew;
    }

    public void setDoSelectStudnetCallback(DoSelectStudnetCallback doSelectStudnetCallback) {
        mDoSelectStudnetCallback = doSelectStudnetCallback;
    }

    private boolean isOneToOne() {
        return "1".equals(mInputDataModel.lession_class);
    }

    /**
     * The role is read from storage on every call, not cached, so section and row counts follow
     * the current role.
     */
    private boolean isInstitution() {
        return UserInfoMangager.getIsInstitutionRole(mContext);
    }

    @Override
    protected int getSectionCount() {
        return isInstitution() ? 4 : 3;
    }

    @Override
    protected int getItemCountForSection(int section) {
        switch (section) {
            case 0:
                return 3;
            case 1:
                if (!isOneToOne()) {
                    return 2;
                }
                // 课程、[收费方式]、班级名称、[授课老师]、分成方式、分成数据
                return (mInputDataModel.lessionTypeCnt() == 2 ? 5 : 4) + (isInstitution() ? 1 : 0);
            case 2:
                // The third row, the lesson plan, exists only for one-to-one courses.
                return isOneToOne() ? 3 : 2;
            default:
                // This section exists only for institutions, because getSectionCount returns 3
                // otherwise, and it always has the four payment rows.
                return 4;
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
        return new PublicContentViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        // Every section header is only a blank spacer, with its title and manager parts kept
        // hidden.
        holder.managerLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.blankView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position) {
        // Holders are recycled between rows, so the tag, the arrow listener and the visibilities
        // are reset before each row sets what it needs. Without this reset, a row could keep the
        // student-picker arrow of another row.
        holder.inputText.setTag(null);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, null, position, section);
            }
        });
        holder.arrowImg.setOnClickListener(null);
        holder.mSettingLayout.setVisibility(View.VISIBLE);
        holder.mClassTermLayout.setVisibility(View.GONE);
        holder.colorLine.setVisibility(View.GONE);
        holder.switchButton.setVisibility(View.GONE);
        InputDataModel data = mInputDataModel;
        if (section == 0) {
            if (position == 0) {
                holder.title.setText("学生姓名");
                setInputCell(holder, "请输入学生姓名", data.student_name, InputType.TYPE_CLASS_TEXT, value -> data.student_name = value);
                // 右边的箭头从学员列表选择
                holder.arrowImg.setVisibility(isForRenew ? View.GONE : View.VISIBLE);
                holder.arrowImg.setOnClickListener(v -> {
                    if (mDoSelectStudnetCallback != null) {
                        mDoSelectStudnetCallback.doSelectStudent();
                    }
                });
            } else if (position == 1) {
                holder.title.setText("手机号");
                setInputCell(holder, "请输入学生手机号", data.mobile, InputType.TYPE_CLASS_PHONE, value -> data.mobile = value);
            } else {
                holder.title.setText("性别");
                // Any sex other than "male", including an empty value, shows the female label.
                setChooseCell(holder, "male".equals(data.sex) ? "男" : "女");
            }
            // For a renewal, the student fields cannot be edited and the picker arrow is hidden,
            // so the student stays fixed.
            holder.inputText.setEnabled(!isForRenew);
        } else if (section == 1) {
            bindCourseCell(holder, position, data);
        } else if (section == 2) {
            if (position == 0) {
                holder.title.setText("开始日期");
                setChooseCell(holder, TextUtil.isEmpty(data.apply_begin_time) ? "请选择开始日期" : data.apply_begin_time);
            } else if (position == 1) {
                holder.title.setText("购买课节");
                setInputCell(holder, "请输入购买课节数目", data.buy_term, InputType.TYPE_CLASS_NUMBER, value -> data.buy_term = value);
            } else {
                holder.title.setText("上课计划");
                // Shows the number of entries in term_list as lessons per week; three entries show
                // "3节/周".
                setChooseCell(holder, data.term_list.isEmpty() ? "请设置上课计划" : data.term_list.size() + "节/周");
            }
        } else {
            if (position == 0) {
                holder.title.setText("应收学费");
                setInputCell(holder, "请输入学费金额", data.total_price_app, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, value -> data.total_price_app = value);
            } else if (position == 1) {
                holder.title.setText("实收学费");
                setInputCell(holder, "请输入实收学费", data.total_price_paid, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, value -> data.total_price_paid = value);
            } else if (position == 2) {
                holder.title.setText("其他费用");
                setInputCell(holder, "请输入其他费用", data.other_price, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, value -> data.other_price = value);
            } else {
                holder.title.setText("缴费日期");
                setChooseCell(holder, TextUtil.isEmpty(data.paid_time) ? "请选择缴费日期" : data.paid_time);
            }
        }
    }

    /**
     * 课程一节：行的次序与 InputDataAct 的点击处理一致
     */
    private void bindCourseCell(PublicContentViewHolder holder, int position, InputDataModel data) {
        if (position == 0) {
            holder.title.setText("课程");
            setChooseCell(holder, TextUtil.isEmpty(data.subject_name) ? "请选择课程" : data.subject_name);
            return;
        }
        if (!isOneToOne()) {
            holder.title.setText("班级");
            setChooseCell(holder, TextUtil.isEmpty(data.excute_name) ? "请选择班级" : data.excute_name);
            return;
        }
        // With two charge types, the charge-type row sits at position 1 and pushes later rows down
        // by one, so row is the position as if that row were absent. For an institution with two
        // types, position 3 gives row 2 (the teacher), 4 gives row 3 (the split method), and 5
        // falls through to the split value.
        int row = position - (data.lessionTypeCnt() == 2 ? 1 : 0);
        if (data.lessionTypeCnt() == 2 && position == 1) {
            holder.title.setText("收费方式");
            setChooseCell(holder, data.getExcuteChargeType());
        } else if (row == 1) {
            holder.title.setText("班级名称");
            setInputCell(holder, "请输入班级名称", data.excute_name, InputType.TYPE_CLASS_TEXT, value -> data.excute_name = value);
        } else if (isInstitution() && row == 2) {
            holder.title.setText("授课老师");
            setChooseCell(holder, TextUtil.isEmpty(data.teacherName) ? "请选择授课老师" : data.teacherName);
        } else if (row == (isInstitution() ? 3 : 2)) {
            holder.title.setText("分成方式");
            setChooseCell(holder, data.getDeviderTitle());
        } else {
            holder.title.setText(data.getCountTitle());
            setInputCell(holder, data.getDefaltHold(), data.divide_real_data, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, value -> data.divide_real_data = value);
        }
    }

    private void setChooseCell(PublicContentViewHolder holder, String content) {
        holder.showChoice(content);
    }

    private void setInputCell(PublicContentViewHolder holder, String hint, String value, int inputType, PublicContentViewHolder.ValueSetter setter) {
        // The setter stores each edit into the model field chosen by the caller's lambda; the
        // second callback does nothing.
        holder.showInput(hint, value, inputType, setter, () -> {
        });
    }
}
