/*
 * Builds a sectioned form for entering a new course and keeps every edit in the shared mCourse
 * model. Section 0 holds name, course type, teaching type and lesson length; section 1 holds the
 * charge type and the price rows that type calls for; section 2 holds a switch for deducting
 * lessons on absence; section 3 has no rows, only a header and a remark footer for the
 * description. Each bind fills a row from mCourse and attaches watchers or listeners that write
 * the row's input back into the same object. The charge type drives how many rows section 1 has
 * and which setter fills each one.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;

/**
 * Type arguments, in order, are the header holder, the item holder, the footer holder and a
 * general holder type.
 */
public class AddCourseAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, CouserAddRemarkFooterView, RecyclerView.ViewHolder> {
    /**
     * Single model shared by every row. Bind code reads from it, and watchers and listeners write
     * user edits into it, so callers read the finished course from here.
     */
    public TeacherLession mCourse = new TeacherLession();
    private Context mContext;
    public AddCourseAdapter(Context context) {
        this.mContext = context;
        // mInflater is inherited from the base adapter and is used by the header and footer
        // factories below.
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int section) {
        return super.getItemViewType(section);
    }

    @Override
    protected int getSectionCount() {
        // Fixed at four sections: basic info, charging, absence rule and description.
        return 4;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Unlisted section indices fall through with zero rows.
        int row = 0;
        switch (section) {
            case 0:
                row = 4;
                break;
            case 1:
                // Example: charge type "3" gives 4 rows (charge type, unit price, lesson count,
                // total price); "1" gives 3 (charge type, unit price, total price); "2" gives 3
                // (charge type, lesson count, total price); any other value shows only the charge
                // type picker.
                if ("1".equals(mCourse.getChargeType())) {
                    row = 3;
                } else if ("2".equals(mCourse.getChargeType())) {
                    row = 3;
                } else if ("3".equals(mCourse.getChargeType())) {
                    row = 4;
                } else {
                    row = 1;
                }
                break;
            case 2:
                row = 1;
                break;
            case 3:
                // Section 3 has no item rows; its content is the header title plus the footer's
                // remark input.
                row = 0;
                break;
        }
        return row;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Only section 3 gets a footer, which carries the description input.
        return section == 3 ? true : false;
    };

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
    }

    @Override
    protected CouserAddRemarkFooterView onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new CouserAddRemarkFooterView(mInflater.inflate(R.layout.view_footerview_addremark_layout, parent, false));
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
        // Unlike the header and footer factories, this receives an already inflated row view.
        return new PublicContentViewHolder(itemView);
    }


    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int sectionIndex) {
        // Section 3 shows a titled header, and every other section shows only a blank spacer.
        if (sectionIndex == 3) {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);
            holder.title.setText("课程描述:");
        } else {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.blankView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(CouserAddRemarkFooterView holder, int sectionIndex) {
        // The footer watcher has no tag or type check and copies any text change straight into the
        // description.
        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mCourse.description = editable.toString();
            }
        });
    }

    @Override
    protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int postion) {
        // Tag encodes the cell as section*10+position, for example section 1 row 2 gives 12.
        // Watchers compare it before writing, because addTextChangedListener adds watchers rather
        // than replacing them, so a reused input can still carry watchers from earlier binds.
        holder.inputText.setTag(Integer.valueOf(section*10+postion));
        // The listener receives position before section, and null for the first two arguments.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, null, postion, section);
            }
        });
        if (section == 0) {
            holder.switchButton.setVisibility(View.GONE);
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);
            switch (postion) {
                case 0:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("课程名称");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入课程名称");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.inputText.setText(mCourse.subject_name);
                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Writes the name only while this input is still bound to section 0
                            // row 0 (tag 0).
                            if(((int)holder.inputText.getTag())==0) mCourse.subject_name = editable.toString();
                        }
                    });
                    break;
                case 1:
                    holder.title.setText("课程类型");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    // An empty course type description shows the selection prompt instead.
                    holder.content.setText(TextUtil.isEmpty(mCourse.subject_type_desc)?"请选择课程类型":mCourse.subject_type_desc);
                    break;
                case 2:
                    holder.title.setText("授课类型");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setText(TextUtil.isEmpty(mCourse.lession_class_desc)?"请选择授课类型":mCourse.lession_class_desc);
                    break;
                case 3:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("单节时长/分");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入单节时长");
                    // Numeric keyboard. The text is stored as entered, as a string.
                    holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    holder.inputText.setText(mCourse.term_duration);
                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Only the cell with tag 3 (section 0 row 3) updates the lesson
                            // length.
                            if(((int)holder.inputText.getTag())==3) mCourse.term_duration = editable.toString();
                        }
                    });
                    break;
            }

        } else if (section == 1) {
            holder.switchButton.setVisibility(View.GONE);
            if (postion == 0) {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.GONE);
                holder.title.setText("收费方式");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                // A charge type of "-1" counts as not chosen and shows the prompt. Any other value
                // shows the model's charge type text.
                holder.content.setText("-1".equals(mCourse.getChargeType())?"请选择收费方式":mCourse.getCharge_typeStr());
            } else {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Row 1 is unit price for types "1" and "3", otherwise lesson count. Row 2 is
                // lesson count for type "3", otherwise total price. Row 3 exists only for type "3"
                // and is total price.
                if (postion == 1) {
                    if ("3".equals(mCourse.getChargeType()) || "1".equals(mCourse.getChargeType())) {
                        setSubjectCell(holder, postion);
                    } else {//课时
                       setTermAmountCell(holder, postion);
                    }

                } else if (postion == 2) {
                    if ("3".equals(mCourse.getChargeType())) {
                        setTermAmountCell(holder, postion);
                    } else {
                        setTotalPrice(holder, postion);
                    }

                } else {//总价
                    setTotalPrice(holder, postion);
                }
            }

        } else if (section == 2) {
            holder.title.setText("未到是否扣课时");
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);
            holder.arrowImg.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.inputText.setVisibility(View.GONE);
            holder.switchButton.setVisibility(View.VISIBLE);
            // Only the exact string "1" turns the switch on; null or any other value shows it off.
            if("1".equals(mCourse.always_flag)){
                holder.switchButton.setChecked(true);
            }else{
                holder.switchButton.setChecked(false);
            }
            // Toggling stores "1" or "0" back into the model.
            holder.switchButton.setOnCheckedChangeListener((view, isChecked) -> {
                mCourse.always_flag = isChecked?"1":"0";
            });
        }
        // Rows flagged here get a divider flush with the left edge; all other rows get a 12dp left
        // inset on both divider lines.
        boolean isSectionLastLine = false;
        if (section == 0) {
            if (postion == 2)
                isSectionLastLine = true;
        } else if (section == 1) {
            if (postion == 1)
                isSectionLastLine = true;
        } else if (section == 2) {
            if (postion == 2)
                isSectionLastLine = true;
        } else if (section == 3) {
            if (postion == 2)
                isSectionLastLine = true;
        }
        // Both divider views must sit in a RelativeLayout, because their layout params are cast to
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        RelativeLayout.LayoutParams bottomLps2 = (RelativeLayout.LayoutParams) holder.mClassLine.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
            bottomLps2.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
            bottomLps2.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }
    }

    /**
     * Binds the per-lesson price row of section 1 to amount_term, with the purple accent line.
     */
    public void setSubjectCell(PublicContentViewHolder holder, int postion) {
        holder.inputText.setHint("请输入单价");
        holder.inputText.setText(mCourse.amount_term);
        holder.title.setText("课节单价");
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_8f6fe9));
        // Captures the charge type at bind time. The watcher then writes only if the type has not
        // changed since, so a switch of charging mode does not let this watcher store a price.
        final String chargeType = mCourse.getChargeType();
        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both the tag (10+position, that is, section 1) and the unchanged charge type
                // must match before the unit price is stored.
                if(((int)holder.inputText.getTag())==(postion+10) && TextUtils.equals(chargeType, mCourse.getChargeType()))
                    mCourse.amount_term = editable.toString();
            }
        });
    }
    /**
     * Binds the lesson count row of section 1 to total_term. Unlike the two price rows, its
     * watcher checks only the tag and not the charge type.
     */
    public void setTermAmountCell(PublicContentViewHolder holder, int postion) {
        holder.inputText.setHint("请输入总课节数");
        holder.title.setText("总课节数");
        // Concatenation turns the count into display text, so an unset count shows as "0".
        holder.inputText.setText(mCourse.total_term+"");
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_59a0e5));
        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(((int)holder.inputText.getTag())==(postion+10)){
                    try{
                        // Parses as a float, then truncates: "12" gives 12, "12.7" gives 12. Empty
                        // or non-numeric text throws, and the catch keeps the previous count.
                        mCourse.total_term = (int)Float.parseFloat(editable.toString());
                    }catch (Exception e){

                    }

                }
            }
        });
    }

    /**
     * Binds the total price row of section 1 to amount_batch. It is used for row 2 under types "1"
     * and "2", and for row 3 under type "3".
     */
    public void setTotalPrice(PublicContentViewHolder holder, int postion) {
        holder.inputText.setHint("请输入课程总价");

        holder.title.setText("课程总价");

        holder.inputText.setText(mCourse.amount_batch);

        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_59a0e5));
        // As in the unit price row, the bind-time charge type, together with the tag, decides
        // whether an edit updates amount_batch.
        final String chargeType = mCourse.getChargeType();
        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(((int)holder.inputText.getTag())==(postion+10) && TextUtils.equals(chargeType, mCourse.getChargeType()))mCourse.amount_batch = editable.toString();
            }
        });
    }
}
