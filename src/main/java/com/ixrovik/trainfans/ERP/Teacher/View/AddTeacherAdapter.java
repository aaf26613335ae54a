/*
 * Builds the add-teacher form as a three-section list, with every section header shown as a
 * spacer. Section 0 has five fixed rows: name, sex, subject, mobile and base wage. Section 1 has a
 * header row plus the profit-split input rows. Section 2 has a header row plus the price-rise
 * input rows. The form's state is the shared mTeacher object. Binding reads from it, and text
 * watchers write typed values back into it. Each watcher checks the section*10+position tag stored
 * on the input field, so it only writes to the field that matches the row. Row clicks go to
 * mItemClickListener with the in-section position and the section number.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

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
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;

/**
 * Header rows use the roll-call header holder, item rows use PublicContentViewHolder, and footers
 * use the blank holder declared below.
 */
public class AddTeacherAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder,PublicContentViewHolder,AddTeacherAdapter.BlankFooterView,RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Backing model for the whole form. Row counts in sections 1 and 2 come from its
     * getSeparateCnt() and getRiseType(), so changing what those return changes the list length
     * and needs the list refreshed.
     */
    public Teacher mTeacher = new Teacher();

    /**
     * mInflater is an inherited field; the header and footer factories below rely on it being set
     * here.
     */
    public AddTeacherAdapter(Context aContext) {
        this.mContext = aContext;
        mInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected int getSectionCount() {
        return 3;
    }

    @Override
    protected int getItemCountForSection(int section) {

        // Five rows, matching switch cases 0 to 4 in onBindItemViewHolder.
        if(section == 0) {
            return 5; //首个设置的cell数
        }
        else if(section == 1) {
            // Row 0 is the split-method selector; the remaining rows are one input each, so
            // getSeparateCnt() of 2 gives three rows.
            return mTeacher.getSeparateCnt() + 1; //分成方式cell数
        }
        else {
            // Row 0 is the rise selector followed by getRiseType() input rows.
            return mTeacher.getRiseType() + 1; //涨幅cell数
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
    protected BlankFooterView onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new BlankFooterView(mInflater.inflate(R.layout.view_blank_view, parent, false));
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
        return new PublicContentViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {

        // Hiding the manager and title parts leaves only the blank view, so each header acts as a
        // gap between sections.
        holder.managerLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.blankView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindSectionFooterViewHolder(BlankFooterView holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final PublicContentViewHolder holder, final int section, int position) {

        // Encodes the cell as section*10+position, for example section 1 row 2 gives 12. It is set
        // before any setText below so that watchers already attached to a recycled field compare
        // against the new cell. This assumes fewer than ten rows per section.
        holder.inputText.setTag(section * 10 + position);


        // The lambda captures this bind's position and section, which are in-section indices, not
        // adapter positions.
        holder.itemView.setOnClickListener(v -> {

            if(mItemClickListener != null){
                mItemClickListener.onItemClick(null,null,position,section);
            }
        });

        // Section 0 rows are plain setting cells, so the class-term layout and the colored side
        // line are hidden.
        if (section == 0)
        {
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);
            
            switch (position) {
                // Name row: an editable text field prefilled from real_name.
                case 0:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("姓名");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入老师姓名");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.inputText.setText(mTeacher.real_name);

                    // Added after setText so this new watcher does not see the prefill. Holders
                    // are reused, so older watchers may still be attached to the same field.
                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // Writes only while the field is still tagged as section 0 row 0. A
                            // watcher left over from another cell finds a different tag and does
                            // nothing.
                            if((Integer)holder.inputText.getTag() == 0) {
                                mTeacher.real_name = s.toString();
                            }

                        }
                    });

                    break;
                case 1:
                    // Sex row: display only, with an arrow. Choosing a value goes through the row
                    // click listener.
                    holder.title.setText("性别");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    // Empty sex shows a prompt, "male" shows 男, and any other non-empty value
                    // shows 女.
                    holder.content.setText(TextUtil.isEmpty(mTeacher.sex) ? "请选择性别" : "male".equals(mTeacher.sex) ? "男" : "女");
                    break;
                // Mobile row: a numeric field bound to mobile, with its watcher guarded by tag 3.
                case 3:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("手机号");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入手机号");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    holder.inputText.setText(mTeacher.mobile);

                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            if((Integer)holder.inputText.getTag() == 3) {
                                mTeacher.mobile = s.toString();
                            }

                        }
                    });

                    break;
                // Base-wage row: a numeric field bound to basic_wage, with its watcher guarded by
                // tag 4.
                case 4:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("底薪");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入底薪");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    holder.inputText.setText(mTeacher.basic_wage);

                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            if((Integer)holder.inputText.getTag() == 4) {
                                mTeacher.basic_wage = s.toString();
                            }

                        }
                    });

                    break;
                // Subject row: shows skill_subject_desc, or a prompt when it is empty; it has no
                // input field.
                case 2:
                    holder.title.setText("擅长科目");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setText(TextUtil.isEmpty(mTeacher.skill_subject_desc) ? "请选择科目" : mTeacher.skill_subject_desc);
                    break;

            }
            
        } //第一个section

        else if (section == 1)
        {
            // Section 1 header row shows the current split method as text from
            // getSeparateTypeStr().
            if(position == 0) {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.GONE);
                holder.title.setText("分成方式");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mTeacher.getSeparateTypeStr());
            }
            else {

                // Every split input row shares this numeric-field setup. The set*Cell helpers then
                // choose the title, hint, value and line color.
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // First input row: proportion if divide_prop_flag is "1", otherwise fixed amount
                // if divide_amount_flag is "1", otherwise per-person. With flags "0" and "1" this
                // row becomes the amount cell.
                if(position == 1) {
                    if ("1".equals(mTeacher.divide_prop_flag)) {
                        setProCell(holder,position);
                    }
                    else if ("1".equals(mTeacher.divide_amount_flag)) {
                        setAmountCell(holder,position);
                    }
                    else {
                        setPersonCell(holder,position);
                    }
                } //第一个要选择的分成

                // Second input row. It is per-person if either flag is "0"; when both are not "0"
                // it is the amount cell. With both flags "1" the rows read proportion, amount,
                // per-person.
                if(position == 2) {
                    if ("0".equals(mTeacher.divide_prop_flag)) {
                        setPersonCell(holder,position);
                    }
                    else if ("0".equals(mTeacher.divide_amount_flag)) {
                        setPersonCell(holder,position);
                    }
                    else {
                        setAmountCell(holder,position);
                    }
                } //第二个要选择的分成

                // A third input row only exists when getSeparateCnt() allows it, and it is always
                // per-person.
                if(position == 3) {
                    setPersonCell(holder,position);
                } //第三个要选择的分成
            }
        } //第二个section

        else
        {
            // Section 2 header row shows the rise description from getFluctuateStr() and leaves
            // colorLine as it is.
            if(position == 0) {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.title.setText("课价浮动");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mTeacher.getFluctuateStr());
            }
            else {

                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // rise_type "1" selects the fixed-amount rise cell; any other value, including
                // null, selects the proportional one.
                if ("1".equals(mTeacher.rise_type)) {
                    setAmountRiseCell(holder,position);
                }
                else {
                    setProRiseCell(holder,position);
                }
            }
        } //第三个section

        // 处理分割线问题
        boolean isSectionLastLine = false;
        // Marks the cells whose bottom divider spans the full width; every other cell gets an
        // indented divider.
        if(section == 0 && position == 2) {
            isSectionLastLine = true;
        }
        else if(section == 1 && position == 1) {
            isSectionLastLine = true;
        }
        else if(section == 2 && position == 2) {
            isSectionLastLine = true;
        }
        else if(section == 3 && position == 2) {
            isSectionLastLine = true;
        }


        // These LayoutParams are changed in place on reused holders, so both branches must set the
        // margins; otherwise a previous bind's margin would carry over.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        RelativeLayout.LayoutParams bottomLps2 = (RelativeLayout.LayoutParams) holder.mClassLine.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
            bottomLps2.setMargins(0, 0, 0, 0);
        } else {
            // A 12dp left indent, converted to pixels for the device density.
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
            bottomLps2.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }
    }

    /**
     * Turns a split row into the proportion input, bound to divide_prop_data with an orange side
     * line.
     */
    public void setProCell(PublicContentViewHolder holder, int postion) {
        
        holder.inputText.setHint("请输入分成比例");

        holder.title.setText("课价%");
        holder.inputText.setText(mTeacher.divide_prop_data);
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_f67d53));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both checks are needed. The tag (10+row) pins the row, and the title shows this
                // row still holds the proportion field. After the flags change, the same row may
                // show a different kind of field.
                if((Integer)holder.inputText.getTag() == 10 + postion && "课价%".equals(holder.title.getText().toString())) {
                    mTeacher.divide_prop_data = s.toString();
                }

            }
        });
        
    }
    
    /**
     * Turns a split row into the fixed-amount input, bound to divide_amount_data, using the same
     * tag and title guard.
     */
    public void setAmountCell(PublicContentViewHolder holder, int postion) {
        
        holder.inputText.setHint("请输入分成金额");
        holder.title.setText("固定抽取¥");
        holder.inputText.setText(mTeacher.divide_amount_data);
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_feb747));
        
        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if((Integer)holder.inputText.getTag() == 10 + postion && "固定抽取¥".equals(holder.title.getText().toString())) {
                    mTeacher.divide_amount_data = s.toString();
                }

            }
        });
        
    }

    /**
     * Turns a split row into the per-person input, bound to divide_peer_data, using the same tag
     * and title guard.
     */
    public void setPersonCell(PublicContentViewHolder holder, int postion) {

        holder.inputText.setHint("请输入人均金额");

        holder.title.setText("每人抽取¥");
        holder.inputText.setText(mTeacher.divide_peer_data);
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_15b98b));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if((Integer)holder.inputText.getTag() == 10 + postion && "每人抽取¥".equals(holder.title.getText().toString())) {
                    mTeacher.divide_peer_data = s.toString();
                }

            }
        });

    }

    /**
     * Rise input used when rise_type is "1". It shares rise_default_data with the proportional
     * variant.
     */
    public void setAmountRiseCell(PublicContentViewHolder holder, int postion) {
        holder.inputText.setHint("请输入数额");

        holder.title.setText("固定上浮¥");
        holder.inputText.setText(mTeacher.rise_default_data);
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_15b98b));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Rise rows are in section 2, so the expected tag is 20+row; row 1 gives 21. There
                // is no title check here.
                if((Integer)holder.inputText.getTag() == 20 + postion) {
                    mTeacher.rise_default_data = s.toString();
                }

            }
        });
    }

    /**
     * Proportional rise input with a blue side line. It writes to the same rise_default_data field
     * under the same 20+row tag guard.
     */
    public void setProRiseCell(PublicContentViewHolder holder, int postion) {
        holder.inputText.setHint("请输入数额");

        holder.title.setText("固定上浮¥%");
        holder.inputText.setText(mTeacher.rise_default_data);
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_529ce7));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if((Integer)holder.inputText.getTag() == 20 + postion) {
                    mTeacher.rise_default_data = s.toString();
                }

            }
        });
    }

    /**
     * Holder for the empty footer layout; initView has nothing to set up.
     */
    public class BlankFooterView extends RecyclerView.ViewHolder {

        public BlankFooterView(View arg0) {
            super(arg0);
            initView();
        }


        private void initView()
        {

        }

    }
    
    
}
