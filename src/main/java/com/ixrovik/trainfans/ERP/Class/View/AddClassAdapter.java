/*
 * Shows a class-creation form as a sectioned list with three sections: four fixed setting rows, a
 * teacher block and a class-schedule block. Each row is drawn from the public mClassInfo, which
 * callers fill and read back; the class-name input is the one row that writes into it. Row clicks
 * are passed to mItemClickListener with the row's position and section, so the caller decides what
 * each tap opens. The base adapter supplies the sectioning and inflates item rows from
 * getResourceId, while this class chooses counts, headers and per-row content.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;

public class AddClassAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, AddClassAdapter.BlankFooterView, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Keeps the context for dp-to-pixel conversion when binding and fills the inherited mInflater,
     * which the header and footer factories use.
     */
    public AddClassAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Form state shared with the caller: binding reads all displayed values from here, and the
     * class-name watcher writes excute_name back. Replacing the object needs a rebind before the
     * list shows the new data.
     */
    public ClassInfo mClassInfo = new ClassInfo();

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected int getSectionCount() {
        return 3;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Section 0 always has four rows. Sections 1 and 2 have one heading row plus one row per
        // teacher or term, so two teachers give 3 rows and an empty term list gives 1.
        return section == 0 ? 4 : (section == 1 ? mClassInfo.teacher_list.size() + 1 : mClassInfo.term_list.size() + 1);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
    }

    @Override
    protected BlankFooterView onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new BlankFooterView(mInflater.inflate(R.layout.view_blank_view, parent, false));
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
        return new PublicContentViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        // Only the first section's header shows the title text; the other sections get a blank
        // spacer header instead.
        if (section == 0) {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);
            holder.title.setText("注:一对一课程在报名时创建班级");
        } else {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.blankView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(BlankFooterView holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(PublicContentViewHolder holder, final int section, final int position) {
        // The tag encodes the bound row as section * 10 + position, so section 0 row 1 gives 1 and
        // section 1 row 1 gives 11. The text watcher below checks it, because holders are recycled
        // across rows.
        holder.inputText.setTag(section * 10 + position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The first two listener arguments are always null here; callers identify the
                    // row from position and section alone.
                    mItemClickListener.onItemClick(null, null, position, section);
                }
            }
        });
        if (section == 0) {
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    // The arrow, which hints that the row can be tapped, is hidden when the class
                    // info is marked as not editable.
                    if (mClassInfo.cannotEdit) {
                        holder.arrowImg.setVisibility(View.GONE);
                    } else {
                        holder.arrowImg.setVisibility(View.VISIBLE);
                    }
                    holder.title.setText("课程名称");
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    // An empty subject name falls back to a placeholder prompt.
                    holder.content.setText(TextUtil.isEmpty(mClassInfo.subject_name) ? "请选择课程" : mClassInfo.subject_name);
                    break;
                case 1:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("班级名称");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入班级名称");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.inputText.setText(mClassInfo.excute_name);
                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A watcher stays on the EditText after the holder is rebound to
                            // another row, so it writes excute_name only while the tag still says
                            // section 0, row 1.
                            if ((Integer) holder.inputText.getTag() == 1) {
                                mClassInfo.excute_name = s.toString();
                            }
                        }
                    });
                    break;
                case 2:
                    holder.title.setText("收费方式");
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setText(mClassInfo.getChargeTypeStr());
                    // The arrow is shown only when exactly two charge types are selectable, which
                    // is when there is a choice to make.
                    if (mClassInfo.canSelectChargeTypeCnt == 2) {
                        holder.arrowImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.arrowImg.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    holder.title.setText("开始日期");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    // A null begin_time shows a prompt to pick a date instead of a date.
                    holder.content.setText((mClassInfo.begin_time != null ? mClassInfo.begin_time : "选择开始日期"));
                    break;
            }
        } else if (section == 1) {
            // Row 0 of the teacher section is a heading row; rows from 1 onward map to
            // teacher_list at index position - 1.
            if (position == 0) {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.title.setText("授课老师");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText("修改");
            } else {
                holder.mSettingLayout.setVisibility(View.GONE);
                holder.mClassTermLayout.setVisibility(View.VISIBLE);
                Teacher teacher = mClassInfo.teacher_list.get(position - 1);
                holder.mWeektitle.setText(teacher.real_name);
                // divide_type picks which teacher field is shown and its unit: "1" shows the
                // percentage share, "2" a fixed amount, and any other value, including null, a
                // per-person amount.
                if ("1".equals(mClassInfo.divide_type)) {
                    holder.mDayhour.setText(teacher.divide_prop_data + "%");
                } else if ("2".equals(mClassInfo.divide_type)) {
                    holder.mDayhour.setText(teacher.divide_amount_data + "元");
                } else {
                    holder.mDayhour.setText(teacher.divide_peer_data + "元/人");
                }
            }
        } else { // class term
            // Same heading-plus-list layout as the teacher section, but indexing term_list.
            if (position == 0) {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.title.setText("上课计划");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText("修改");
            } else {
                holder.mSettingLayout.setVisibility(View.GONE);
                holder.mClassTermLayout.setVisibility(View.VISIBLE);
                ClassTerm term = mClassInfo.term_list.get(position - 1);
                int week = 0;
                try{
                    // week_day is stored as a string; if it is null or not a number, the row uses
                    // week 0 instead of failing the bind.
                    week = Integer.parseInt(term.week_day);
                }catch (Exception e){
                    // unparsable week day falls back to 0
                }
                holder.mWeektitle.setText(TimeUtil.getWeekDesc(week));
                holder.mDayhour.setText(term.term_begin_time + "-" + term.term_end_time);
            }
        }

        // Marks rows whose divider should run the full width: row 2 of section 0, row 1 of section
        // 1 and row 2 of section 2.
        boolean isSectionLastLine = false;
        if (section == 0 && position == 2) {
            isSectionLastLine = true;
        } else if (section == 1 && position == 1) {
            isSectionLastLine = true;
        } else if (section == 2 && position == 2) {
            isSectionLastLine = true;
        } else if (section == 3 && position == 2) {
            isSectionLastLine = true;
        }

        RelativeLayout.LayoutParams lineLps = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        RelativeLayout.LayoutParams classLineLps = (RelativeLayout.LayoutParams) holder.mClassLine.getLayoutParams();
        // Both divider lines are set on every bind, because a recycled holder keeps the margins
        // from its previous row. Marked rows get zero margin, and all other rows indent the
        // divider 12dp from the left.
        if (isSectionLastLine) {
            lineLps.setMargins(0, 0, 0, 0);
            classLineLps.setMargins(0, 0, 0, 0);
        } else {
            lineLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
            classLineLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }
    }

    /**
     * Holder type for section footers; it binds nothing, and hasFooterInSection reports no footers
     * for any section.
     */
    public class BlankFooterView extends RecyclerView.ViewHolder {

        public BlankFooterView(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {

        }
    }

}
