/*
 * Turns one Teacher into an editable sectioned list and keeps every edit on a private copy, made
 * by writing the teacher into a Parcel and reading it back. Row counts come from the copy on every
 * layout pass: the base rows from the mBaseInfo strings, the split rows from getSeparateCnt() and
 * the rise rows from getRiseType(), each section after the first with one extra header row.
 * onBindItemViewHolder resets a recycled holder before it makes the row an input, choice or switch
 * cell. Input and switch cells write back into the copy and then call filterChange. Because the
 * counts are derived, the owner has to refresh the adapter after a choice changes the split or
 * rise type.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.content.Context;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * Edit form for one teacher, in the sections of AddTeacherAdapter: base info (the rows of
 * R.array.teacher_detail_info), the split cells and the rise cells. Edits go into mTeacherInfo,
 * a copy of the loaded teacher, and each edit asks the FilterTeacherChangeInterface to compare.
 */
public class TeacherInfoEditAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * Implemented by the owner to recheck the copy after an edit; it is only called after the new
     * value is already stored in mTeacherInfo.
     */
    public interface FilterTeacherChangeInterface {
        void filterChange();
    }

    private Context mContext;
    private ArrayList<String> mBaseInfo;
    /**
     * Must be set before the first bind. setInputCell builds a bound method reference on this
     * field, and Java evaluates the receiver at that moment, so a null here throws
     * NullPointerException while binding. The switch listener also calls it with no null check.
     */
    private FilterTeacherChangeInterface mFilterTeacherChangeInterface;

    /**
     * The edited copy; the owner reads it back from this public field to compare or save.
     */
    public Teacher mTeacherInfo;

    public TeacherInfoEditAdapter(Context context, ArrayList<String> baseInfo, Teacher teacher) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBaseInfo = baseInfo;
        // 复制一份，修改不影响原数据
        Parcel parcel = Parcel.obtain();
        teacher.writeToParcel(parcel, 0);
        // Rewinds the parcel after writing, otherwise createFromParcel would start reading at the
        // end of the written data; recycle then hands the Parcel back to the pool.
        parcel.setDataPosition(0);
        mTeacherInfo = Teacher.CREATOR.createFromParcel(parcel);
        parcel.recycle();
    }

    public void setFilterTeacherChangeInterface(FilterTeacherChangeInterface filterTeacherChangeInterface) {
        mFilterTeacherChangeInterface = filterTeacherChangeInterface;
    }

    @Override
    protected int getSectionCount() {
        // Always three sections: base info, split and rise.
        return 3;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (section == 0) {
            return mBaseInfo.size();
        } else if (section == 1) {
            // Row 0 is the split-type chooser and rows 1..n are the split inputs, so a count of 2
            // gives three rows. Binding finds these rows through the divide_*_flag values, so this
            // count has to equal the number of those flags set to "1" for flags.get(position - 1)
            // to stay inside the list.
            return mTeacherInfo.getSeparateCnt() + 1;
        }
        // One header row plus getRiseType() more rows; a value of 0 leaves only the "课价浮动"
        // chooser, and 1 adds the amount input.
        return mTeacherInfo.getRiseType() + 1;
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
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.view_blank_view, parent, false)) {
        };
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
        return new PublicContentViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        // Every section header is drawn as a blank spacer: the manager and title parts of the
        // shared roll-call header are hidden.
        holder.managerLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.blankView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position) {
        // tag 记录输入框当前所写的字段，复用的 holder 上旧的监听只在 tag 仍是它的字段时写入
        holder.inputText.setTag(null);
        // Set on each bind, replacing the listener left from the holder's previous row; the view
        // arguments are null, and only position and section tell the listener which row was
        // tapped.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, null, position, section);
            }
        });
        holder.mSettingLayout.setVisibility(View.VISIBLE);
        holder.mClassTermLayout.setVisibility(View.GONE);
        // The coloured bar marks split and rise inputs. It is hidden on every base-info row and on
        // row 0 of sections 1 and 2, so section 1, position 2 shows it, and section 1, position 0
        // does not.
        holder.colorLine.setVisibility(section == 0 || position == 0 ? View.GONE : View.VISIBLE);
        // Reset here because only the default base-info case turns the switch back on; a recycled
        // holder would otherwise keep a switch from an earlier row.
        holder.switchButton.setVisibility(View.GONE);

        if (section == 0) {
            holder.title.setText(mBaseInfo.get(position));
            switch (position) {
                case 0:
                    setInputCell(holder, "请输入老师姓名", mTeacherInfo.real_name, InputType.TYPE_CLASS_TEXT, value -> mTeacherInfo.real_name = value);
                    break;
                case 1:
                    // Only the exact value "male" shows 男; any other value, null included, shows
                    // 女.
                    setChooseCell(holder, "male".equals(mTeacherInfo.sex) ? "男" : "女");
                    break;
                case 2:
                    // Falls back to the prompt text when para_name is empty.
                    setChooseCell(holder, TextUtil.isEmpty(mTeacherInfo.para_name) ? "请选择科目" : mTeacherInfo.para_name);
                    break;
                case 3:
                    setInputCell(holder, "请输入手机号", mTeacherInfo.mobile, InputType.TYPE_CLASS_NUMBER, value -> mTeacherInfo.mobile = value);
                    break;
                case 4:
                    setInputCell(holder, "请输入底薪", mTeacherInfo.basic_wage, InputType.TYPE_CLASS_NUMBER, value -> mTeacherInfo.basic_wage = value);
                    break;
                default:
                    // 启用状态："2" 为未启用
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);
                    holder.switchButton.setVisibility(View.VISIBLE);
                    // The old listener is cleared before setChecked, so restoring the state while
                    // binding does not count as a user edit and call filterChange.
                    holder.switchButton.setOnCheckedChangeListener(null);
                    holder.switchButton.setChecked(!"2".equals(mTeacherInfo.nstatus));
                    holder.switchButton.setOnCheckedChangeListener((view, isChecked) -> {
                        // On stores "1" and off stores "2", the value the check above reads as
                        // disabled.
                        mTeacherInfo.nstatus = isChecked ? "1" : "2";
                        mFilterTeacherChangeInterface.filterChange();
                    });
                    break;
            }
        } else if (section == 1) {
            if (position == 0) {
                holder.title.setText("分成方式");
                setChooseCell(holder, mTeacherInfo.getSeparateTypeStr());
            } else {
                // 依次显示已开启的分成：比例、固定金额、每人
                ArrayList<String> flags = new ArrayList<>();
                if ("1".equals(mTeacherInfo.divide_prop_flag)) flags.add("prop");
                if ("1".equals(mTeacherInfo.divide_amount_flag)) flags.add("amount");
                if ("1".equals(mTeacherInfo.divide_peer_flag)) flags.add("peer");
                // flags lists the enabled splits in the fixed order prop, amount, peer, so with
                // only amount and peer set, row 1 is amount and row 2 is peer.
                String flag = flags.get(position - 1);
                if (flag.equals("prop")) {
                    holder.title.setText("课价%");
                    holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_f67d53));
                    setInputCell(holder, "请输入分成比例", mTeacherInfo.divide_prop_data, InputType.TYPE_CLASS_NUMBER, value -> mTeacherInfo.divide_prop_data = value);
                } else if (flag.equals("amount")) {
                    holder.title.setText("固定抽取¥");
                    holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_feb747));
                    setInputCell(holder, "请输入分成金额", mTeacherInfo.divide_amount_data, InputType.TYPE_CLASS_NUMBER, value -> mTeacherInfo.divide_amount_data = value);
                } else {
                    holder.title.setText("每人抽取¥");
                    holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_15b98b));
                    setInputCell(holder, "请输入人均金额", mTeacherInfo.divide_peer_data, InputType.TYPE_CLASS_NUMBER, value -> mTeacherInfo.divide_peer_data = value);
                }
            }
        } else {
            if (position == 0) {
                holder.title.setText("课价浮动");
                setChooseCell(holder, mTeacherInfo.getFluctuateStr());
            } else {
                // rise_type "1" labels the amount as a percent and any other value as money; the
                // same rise_default_data field holds it in both cases.
                holder.title.setText("1".equals(mTeacherInfo.rise_type) ? "固定上浮%" : "固定上浮¥");
                holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_529ce7));
                setInputCell(holder, "请输入数额", mTeacherInfo.rise_default_data, InputType.TYPE_CLASS_NUMBER, value -> mTeacherInfo.rise_default_data = value);
            }
        }
    }

    private void setChooseCell(PublicContentViewHolder holder, String content) {
        holder.showChoice(content);
    }

    private void setInputCell(PublicContentViewHolder holder, String hint, String value, int inputType, PublicContentViewHolder.ValueSetter setter) {
        holder.showInput(hint, value, inputType, setter, mFilterTeacherChangeInterface::filterChange);
    }
}
