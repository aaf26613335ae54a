/*
 * Runs an editable form for a course's basic settings as a sectioned RecyclerView list, and keeps
 * every edit in its own TeacherLession copy. The constructor copies the incoming course field by
 * field. The lesson class decides whether the list has four or five sections, and the charge type
 * decides how many rows the fee section has. Each bind attaches text watchers or switch listeners
 * that write into mCourse and then call filterChange on the registered
 * FilterCourseChangeInterface. That callback must be set before any cell can fire. Text cells are
 * tagged with section*10+position, so a watcher left on a recycled holder can check whether it
 * still owns the cell.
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
import com.suke.widget.SwitchButton;

/**
 * Sections in order: 0 holds four basic rows, 1 holds the fee rows, 2 holds the nstatus switch,
 * and 3 holds the always_flag switch when the course is not one-to-one. A final section has a
 * titled header and a footer with the description input. For one-to-one courses that final section
 * is 3 and has no rows.
 */
public class CousrseBaseInfoAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, CouserAddRemarkFooterView, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Working copy that every cell edits. It is a separate object from the one passed to the
     * constructor, so edits do not touch the caller's object, and results are read back from this
     * field.
     */
    public TeacherLession mCourse = new TeacherLession();
    private boolean isOneToOne = true;

    /**
     * Only the listed fields are copied. Any other TeacherLession field keeps whatever value a
     * freshly created TeacherLession holds.
     */
    public CousrseBaseInfoAdapter(Context context, TeacherLession course) {
        mContext = context;
        mCourse.subject_id = course.subject_id;
        mCourse.subject_name = course.subject_name;
        mCourse.description = course.description;
        mCourse.subject_type = course.subject_type;
        mCourse.lession_class = course.lession_class;
        mCourse.term_duration = course.term_duration;
        mCourse.charge_batch_flag = course.charge_batch_flag;
        mCourse.charge_term_flag = course.charge_term_flag;
        mCourse.amount_term = course.amount_term;
        mCourse.amount_batch = course.amount_batch;
        mCourse.total_term = course.total_term;
        mCourse.nstatus = course.nstatus;
        mCourse.always_flag = course.always_flag;

        mCourse.subject_type_desc = course.subject_type_desc;
        mCourse.lession_class_desc = course.lession_class_desc;
        mInflater = LayoutInflater.from(context);
        // Fixed at construction: lession_class "1" means one-to-one, which removes the always_flag
        // row and moves the description footer from section 4 to section 3. A null lession_class
        // counts as not one-to-one.
        isOneToOne = "1".equals(course.lession_class);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected int getSectionCount() {
        // One-to-one courses merge the always_flag section into the description section, so they
        // have one section fewer.
        return isOneToOne ? 4 : 5;
    }

    @Override
    protected int getItemCountForSection(int section) {
        int num = 0;
        switch (section) {
            case 0:
                num = 4;
                break;
            case 1:

                // The fee section has one charge-type row plus the amount rows for that type. For
                // example, type "3" gives charge type + unit price + total lessons + total price =
                // 4 rows. Any other value, including "-1", shows only the charge-type row.
                if ("1".equals(mCourse.getChargeType())) {
                    num = 2;
                } else if ("2".equals(mCourse.getChargeType())) {
                    num = 3;
                } else if ("3".equals(mCourse.getChargeType())) {
                    num = 4;
                } else {
                    num = 1;
                }
                break;
            case 2:
                num = 1;
                break;
            case 3:
                // For one-to-one courses section 3 stays at 0 rows and shows only its header and
                // description footer.
                if (!isOneToOne)
                    num = 1;
                break;
            default:
                num = 0;
                break;
        }
        return num;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // The footer always lands in the last section: 3 for one-to-one courses, 4 otherwise.
        if (isOneToOne && section == 3) {
            return true;
        }

        return section == 4;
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
    protected CouserAddRemarkFooterView onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new CouserAddRemarkFooterView(mInflater.inflate(R.layout.view_footerview_addremark_layout, parent, false));
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
        return new PublicContentViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        // Only the last section, which holds the description footer, gets a visible title. Every
        // other header collapses to the blank spacer view.
        if (isOneToOne && section == 3) {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);
            holder.title.setText("课程描述:");
        } else if (section == 4) {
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
    protected void onBindSectionFooterViewHolder(CouserAddRemarkFooterView holder, int section) {
        // This watcher has no tag check and writes whatever text its field holds into description.
        // Because it is attached before the setText below, the initial fill also runs it once and
        // calls filterChange.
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
                mFilterCourseChangeInterface.filterChange();
            }
        });

        holder.inputText.setText(mCourse.description);
    }

    @Override
    protected void onBindItemViewHolder(final PublicContentViewHolder holder, final int section, final int position) {
        // the tag lets recycled text watchers tell which cell they belong to
        holder.inputText.setTag(section * 10 + position);
        // Worked tags: section 0 row 3 gets tag 3, and section 1 row 2 gets tag 12. The tag is set
        // before any setText below. When setText fires watchers left from an earlier bind, they
        // already see the new cell's tag and skip writing.
        holder.inputText.setTextColor(mContext.getResources().getColor(R.color.base_gray));

        // Forwards the row and section to the base class's item click listener when one is set.
        // The first two arguments are always null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, null, position, section);
                }
            }
        });

        if (section == 0) {
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);
            holder.switchButton.setVisibility(View.GONE);

            // Row 0 edits the name, rows 1 and 2 only display the type descriptions, and row 3
            // edits the lesson duration.
            switch (position) {
                case 0:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("课程名称");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);


                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入课程名称");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);

                    // The text is set before this bind's watcher is added, so the initial value
                    // does not trigger a write from the new watcher.
                    holder.inputText.setText(mCourse.subject_name);

                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // A holder first bound at section 0 row 3 and now rebound here has tag
                            // 0. Its old duration watcher checks for 3 and ignores this text, and
                            // only this name watcher writes.
                            int indexTag = (int) holder.inputText.getTag();
                            if (indexTag == 0) {
                                mCourse.subject_name = editable.toString();
                                mFilterCourseChangeInterface.filterChange();
                            }
                        }
                    });
                    break;
                case 1:
                    holder.title.setText("课程类型");
                    holder.arrowImg.setVisibility(View.GONE);

                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);

                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    // These rows only display the description. When it is empty, a placeholder
                    // prompt is shown instead.
                    holder.content.setText(TextUtil.isEmpty(mCourse.subject_type_desc) ? "请选择课程类型" : mCourse.subject_type_desc);
                    break;
                case 2:
                    holder.title.setText("授课类型");
                    holder.arrowImg.setVisibility(View.GONE);

                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);

                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    holder.content.setText(TextUtil.isEmpty(mCourse.lession_class_desc) ? "请选择授课类型" : mCourse.lession_class_desc);
                    break;
                case 3:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("单节时长/分");
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);

                    holder.inputText.setEnabled(true);
                    holder.inputText.setHint("请输入单节时长");
                    holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // term_duration is kept as the raw string typed. The number input type limits
                    // the keyboard but is not parsed here.
                    holder.inputText.setText(mCourse.term_duration);

                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            int indexTag = (int) holder.inputText.getTag();
                            // Tag 3 is section 0 row 3. Text arriving while the holder shows any
                            // other cell is ignored.
                            if (indexTag == 3) {
                                mCourse.term_duration = editable.toString();
                                mFilterCourseChangeInterface.filterChange();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (section == 1) {
            holder.switchButton.setVisibility(View.GONE);

            if (position == 0) {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.GONE);
                holder.title.setText("收费方式");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                // A charge type of "-1" shows the prompt. Any other value shows the type's label
                // from getCharge_typeStr.
                holder.content.setText("-1".equals(mCourse.getChargeType()) ? "请选择收费方式" : mCourse.getCharge_typeStr());
            } else {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.colorLine.setVisibility(View.VISIBLE);

                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);

                holder.inputText.setEnabled(true);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Row mapping by charge type: "1" gives row1 unit price. "2" gives row1 total
                // lessons and row2 total price. "3" gives row1 unit price, row2 total lessons and
                // row3 total price.
                if (position == 1) {
                    if ("3".equals(mCourse.getChargeType())
                            || "1".equals(mCourse.getChargeType())) {
                        setSubjectCell(holder, position);
                    } else {
                        setTermAmountCell(holder, position);
                    }
                } else if (position == 2) {
                    if ("3".equals(mCourse.getChargeType())) {
                        setTermAmountCell(holder, position);
                    } else {
                        setTotalPrice(holder, position);
                    }
                } else {
                    setTotalPrice(holder, position);
                }
            }

        } else if (section == 2) {
            // Enabled status switch. The listener is detached while the stored value is applied,
            // so binding itself does not write or call filterChange.
            holder.title.setText("启用状态");
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);

            holder.arrowImg.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.inputText.setVisibility(View.GONE);
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.switchButton.setOnCheckedChangeListener(null);
            if ("1".equals(mCourse.nstatus)) {
                holder.switchButton.setChecked(true);
            } else {
                holder.switchButton.setChecked(false);
            }

            // A new listener is set on every bind and replaces the previous one. The old listener
            // is cleared before setChecked above, so a recycled holder's old listener does not
            // react to the checked-state change.
            holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Unchecked stores "2" here, while the always_flag switch below stores "0".
                    mCourse.nstatus = isChecked ? "1" : "2";
                    mFilterCourseChangeInterface.filterChange();
                }
            });
        } else if (section == 3) {
            // Reached only for non-one-to-one courses, because section 3 has no rows otherwise.
            holder.title.setText("未到是否扣课时");
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);

            holder.arrowImg.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.inputText.setVisibility(View.GONE);


            holder.switchButton.setVisibility(View.VISIBLE);
            holder.switchButton.setOnCheckedChangeListener(null);
            if ("1".equals(mCourse.always_flag)) {
                holder.switchButton.setChecked(true);
            } else {
                holder.switchButton.setChecked(false);
            }

            holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                    // Checked stores "1" and unchecked stores "0". Any other stored value shows as
                    // unchecked on bind.
                    mCourse.always_flag = isChecked ? "1" : "0";
                    mFilterCourseChangeInterface.filterChange();
                }
            });
        }

        // For the listed section and row pairs the dividers run full width. All other rows get a
        // 12dp left inset.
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

        // The existing LayoutParams are changed in place, so both branches must set margins.
        // Otherwise a recycled holder would keep the inset from its previous cell.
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
     * Shows and edits amount_term as the unit price for charge types "1" and "3". postion is the
     * row inside section 1, so the expected tag is postion + 10.
     */
    public void setSubjectCell(final PublicContentViewHolder holder, final int postion) {
        holder.inputText.setHint("请输入单价");
        // The charge type is captured at bind time. If the type changes later, watchers from this
        // bind stop writing even if the holder still shows the same row.
        final String chargeType = mCourse.getChargeType();
        holder.inputText.setText(mCourse.amount_term);
        holder.title.setText("课节单价");
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_8f6fe9));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int indexTag = (int) holder.inputText.getTag();
                // Example: a holder bound at section 1 row 1 under type "3" has tag 11. After the
                // type switches to "2", the same row becomes total lessons. The old watcher sees
                // tag 11 but "3" differs from "2", so amount_term is left alone.
                if (indexTag == postion + 10 && TextUtils.equals(chargeType, mCourse.getChargeType())) {
                    mCourse.amount_term = editable.toString();
                    mFilterCourseChangeInterface.filterChange();
                }
            }
        });
    }

    /**
     * Shows and edits total_term, the number of lessons. The value is stored as an int, unlike the
     * text amount fields.
     */
    public void setTermAmountCell(final PublicContentViewHolder holder, final int postion) {
        holder.inputText.setHint("请输入总课节数");
        final String chargeType = mCourse.getChargeType();
        holder.title.setText("总课节数");
        // total_term is numeric, so it is concatenated with "" to pass text to setText. A zero
        // count shows as "0" rather than the hint.
        holder.inputText.setText(mCourse.total_term + "");
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_59a0e5));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int indexTag = (int) holder.inputText.getTag();
                if (indexTag == postion + 10 && TextUtils.equals(chargeType, mCourse.getChargeType())) {
                    try {
                        // The text is parsed as a float and then truncated, so "12.7" stores 12.
                        // filterChange is only called after a successful parse.
                        mCourse.total_term = (int) Float.parseFloat(editable.toString());
                    } catch (NumberFormatException e) {
                        // empty or partial input: keep the previous count
                        return;
                    }
                    mFilterCourseChangeInterface.filterChange();
                }
            }
        });
    }

    /**
     * Shows and edits amount_batch as the total price, used by charge types "2" and "3". It has
     * the same tag and charge-type guard as the other fee cells.
     */
    public void setTotalPrice(final PublicContentViewHolder holder, final int postion) {
        holder.inputText.setHint("请输入课程总价");
        final String chargeType = mCourse.getChargeType();
        holder.title.setText("课程总价");
        holder.inputText.setText(mCourse.amount_batch);
        holder.colorLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_59a0e5));

        holder.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int indexTag = (int) holder.inputText.getTag();
                if (indexTag == postion + 10 && TextUtils.equals(chargeType, mCourse.getChargeType())) {
                    mCourse.amount_batch = editable.toString();
                    mFilterCourseChangeInterface.filterChange();
                }
            }
        });
    }


    /**
     * Receives a callback after every edit the cells write into mCourse. It is null until
     * setFilterCourseChangeInterface is called.
     */
    FilterCourseChangeInterface mFilterCourseChangeInterface;

    public void setFilterCourseChangeInterface(FilterCourseChangeInterface filterCourseChangeInterface) {
        mFilterCourseChangeInterface = filterCourseChangeInterface;
    }

    /**
     * Implemented by the screen that owns this adapter. filterChange runs after each change to
     * mCourse, with no argument, so the implementer reads mCourse itself.
     */
    public interface FilterCourseChangeInterface{

        void filterChange();
    }
}
