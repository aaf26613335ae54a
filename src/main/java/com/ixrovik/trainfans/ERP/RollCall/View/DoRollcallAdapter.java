/*
 * Drives a sectioned RecyclerView for taking the roll call of one lesson. Section 0 holds
 * base-info rows (time, duration, reward) and section 1 holds the lesson's own students. Only when
 * canAddStudent is false does section 2 list temporary students and then make-up students. The
 * last section's footer is a remark field whose text is kept in remarkStr. Row clicks and delete
 * taps go to listeners set by the host, and each data setter replaces its list and redraws so the
 * reward row is recomputed.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallStudent;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class DoRollcallAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, RollCallViewHolder, RollCallFooterViewHolder, RecyclerView.ViewHolder> {

    /**
     * Invoked when the section 2 header's manager layout is tapped; it is read at click time, so
     * it has to be set before that header can be tapped.
     */
    private View.OnClickListener forwardToSelectedStudentClick;     // 添加临时学员
    private DeleteTempStuCallback deleteTempStuCallback;            // 删除临时学员

    /**
     * Receives an index into the matching list, not the adapter position: flag 1 indexes
     * mTempStudent and flag 2 indexes mMakeUpStudent.
     */
    public interface DeleteTempStuCallback{
        void deleteAt(int position, int flag); // flag - 1: 临时 ，2: 补课
    }

    /**
     * Latest text from the footer remark field; it stays empty until the user types.
     */
    private String remarkStr = "";
    public String getRemarkStr() {
        return remarkStr;
    }
    /**
     * Each list backs one section; the constructor and setters store the caller's list objects
     * rather than copies.
     */
    public ArrayList<String> mBaseInfo = new ArrayList<>();
    public ArrayList<DoRollCallStudent> mStudentList = new ArrayList<>();
    public ArrayList<Student> mTempStudent = new ArrayList<>();        // 临时学员
    public ArrayList<MakeUp> mMakeUpStudent = new ArrayList<>();

    /**
     * Shared lesson model: it supplies the time, duration and reward figures for section 0, and
     * setCallTime writes into it.
     */
    DoRollCallHomeList mDoRollCallHomeList;

    private Context mContext;
    private boolean isSingleStudent = false;            // 是否单个学员
    private boolean canAddStudent = false;              // 是否是可以添加学生的模式

    /**
     * Only hides or shows the selection icon on section 1 rows; the refresh is what makes rows
     * already on screen change.
     */
    public void setIsSingleStudent(boolean isSingleStudent) {
        this.isSingleStudent = isSingleStudent;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int old_position) {
        return super.getItemViewType(old_position);
    }

    public DoRollcallAdapter(Context c, ArrayList<String> baseInfos, ArrayList<DoRollCallStudent> studentList, DoRollCallHomeList doRollCallHomeList, boolean isSingleStudent, boolean canAddStudent) {
        mContext = c;
        // mInflater comes from the base adapter and must be set here, because header and footer
        // creation inflate through it.
        mInflater = LayoutInflater.from(c);
        this.mBaseInfo = baseInfos;
        this.mStudentList = studentList;
        this.mDoRollCallHomeList = doRollCallHomeList;
        this.isSingleStudent = isSingleStudent;
        this.canAddStudent = canAddStudent;
    }

    @Override
    protected int getSectionCount() {
        // With canAddStudent true the remark footer sits on section 2 and there is no
        // extra-student section; otherwise section 2 holds extra students and section 3 carries
        // the footer.
        return canAddStudent ? 3 : 4;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (section == 0) {
            return mBaseInfo.size();
        } else if (section == 1) {
            return mStudentList.size();
        } else if (section == 2 && !canAddStudent){
            // Temporary students come first and make-up students follow, matching the split in
            // onBindItemViewHolder.
            return mTempStudent.size() + mMakeUpStudent.size();
        }
        // Footer-only sections have no rows.
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Exactly one footer, on the last section that getSectionCount yields.
        return canAddStudent ? section == 2 : section == 3;
    }

    @Override
    protected int getResourceId() {
        // One item layout serves both settings rows and student rows; onBindItemViewHolder toggles
        // which half is visible.
        return R.layout.viewholder_baseinfo_layout;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
    }

    @Override
    protected RollCallFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new RollCallFooterViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_footer_layout, parent, false));
    }

    @Override
    protected RollCallViewHolder onCreateItemViewHolder(View view) {
        return new RollCallViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        // Section 0 shows only a spacer above the base-info rows.
        if (section == 0) {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.blankView.setVisibility(View.VISIBLE);
        } else if(section == 1) {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);

            holder.title.setText("学生列表");

        } else if(section == 2) {

            // Without canAddStudent this header is the entry point for adding students; otherwise
            // it titles the remark footer that sits on this same section.
            if (!canAddStudent) {
                holder.managerLayout.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.GONE);
                holder.blankView.setVisibility(View.VISIBLE);

                holder.managerLayout.setOnClickListener(v -> {
                    forwardToSelectedStudentClick.onClick(v);
                });
            } else {

                holder.managerLayout.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.blankView.setVisibility(View.GONE);

                holder.title.setText("本节备注:");
            }

        } else {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);

            holder.title.setText("本节备注:");
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RollCallFooterViewHolder holder, int section) {
        // A watcher is attached on each bind, and every text change copies the whole field content
        // into remarkStr for getRemarkStr.
        holder.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                remarkStr = s.toString();
            }
        });

    }

    @Override
    protected void onBindItemViewHolder(RollCallViewHolder holder, int section, int position) {

        // Decides the divider inset below: the last rows of sections 0 and 1 get a full-width
        // divider.
        boolean isSectionLastLine = false;          // 根据分区判断是不是最后一行

        if (section == 0) {     // 第一个section


            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mStudentInfoLayout.setVisibility(View.GONE);

            // Forwards the tap to the click listener, if one is set, with the row index and
            // section tag 0.
            holder.mSettingLayout.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });

            holder.title.setText(mBaseInfo.get(position));

            holder.inputDate.setVisibility(View.GONE);

            // Row meaning is fixed by position, so the mBaseInfo titles must run in the order
            // time, duration, reward; positions past 2 get a title but no content.
            switch (position) {
                case 0:
                    // Only the time row shows the arrow and highlight colour; setCallTime changes
                    // the value formatted here.
                    holder.content.setText(TimeUtil.getYMDHMWithDate(mDoRollCallHomeList.term_begin_time));
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.color_f67d53));
                    break;
                case 1:
                    holder.content.setText("" + mDoRollCallHomeList.term_duration);
                    holder.arrow.setVisibility(View.GONE);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    break;
                case 2:
                    // Total is getSignReward plus one per-head reward for each temporary student.
                    // Example: sign_reward "10", divide_type not "2", two selected students and
                    // one temporary student give 20 + 10, shown as ¥30.0. Make-up students add
                    // nothing.
                    holder.content.setText("¥" + (mDoRollCallHomeList.getSignReward() + (mTempStudent.size() * mDoRollCallHomeList.getSingleSignReward())));
                    holder.arrow.setVisibility(View.GONE);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    break;
            }

        } else if (section == 1) {                     // 第二个section

            holder.mSettingLayout.setVisibility(View.GONE);
            holder.mStudentInfoLayout.setVisibility(View.VISIBLE);
            holder.mStudentClassTv.setVisibility(View.VISIBLE);
            holder.mDeleteIv.setVisibility(View.GONE);

            DoRollCallStudent rollCallStudentDetail = mStudentList.get(position); // 数据
            holder.mStudentName.setText(rollCallStudentDetail.real_name);
            // Progress reads as signed lessons over total lessons, e.g. 3/10课节.
            holder.mStudentClassTv.setText(rollCallStudentDetail.pass_term + "/" + rollCallStudentDetail.total_term + "课节");

            // The icon mirrors isSelected, which also sets the selected count in getSignReward;
            // taps on the row are reported with section tag 1.
            if(rollCallStudentDetail.isSelected) {
                holder.mStudentIv.setBackgroundResource(R.drawable.icon_selected);
            } else {
                holder.mStudentIv.setBackgroundResource(R.drawable.icon_no_selected);
            }

            if (isSingleStudent) {
                holder.mStudentIv.setVisibility(View.GONE);
            } else {
                holder.mStudentIv.setVisibility(View.VISIBLE);
            }

            holder.mStudentInfoLayout.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, null, position, 1);
                }
            });

        } else if (section == 2 && !canAddStudent) {                // 第三个section,添加学生部分

            holder.mSettingLayout.setVisibility(View.GONE);
            holder.mStudentInfoLayout.setVisibility(View.VISIBLE);
            holder.mStudentClassTv.setVisibility(View.VISIBLE);
            holder.mStudentIv.setVisibility(View.GONE);
            holder.mDeleteIv.setVisibility(View.VISIBLE);

            // Positions below the temporary-student count map to mTempStudent; the rest map to
            // mMakeUpStudent after subtracting that count.
            if (position < mTempStudent.size()) {
                Student rollCallStudentDetail = mTempStudent.get(position);
                holder.mStudentName.setText(rollCallStudentDetail.real_name);
                holder.mStudentClassTv.setText(rollCallStudentDetail.pass_term + "/" + rollCallStudentDetail.total_term + "课节");
                holder.mDeleteIv.setOnClickListener(v->{
                    if(deleteTempStuCallback != null) {
                        deleteTempStuCallback.deleteAt(position, 1);
                    }
                });
            } else {
                // Example: with two temporary and three make-up students, position 3 reads make-up
                // index 1, and its delete tap calls deleteAt(1, 2).
                MakeUp rollCallStudentDetail = mMakeUpStudent.get(position - mTempStudent.size());
                holder.mStudentName.setText(rollCallStudentDetail.real_name);
                holder.mStudentClassTv.setText("插班补课");
                holder.mDeleteIv.setOnClickListener(v->{
                    if(deleteTempStuCallback != null) {
                        deleteTempStuCallback.deleteAt((position - mTempStudent.size()), 2);
                    }
                });
            }
        }

        // 分区最后一行
        if (section == 0 && position == mBaseInfo.size() - 1) {
            isSectionLastLine = true;
        } else if (section == 1 && position == mStudentList.size() - 1) {
            isSectionLastLine = true;
        }

        // The divider must sit inside a RelativeLayout for this cast to hold.
        RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();

        if (isSectionLastLine) {
            rel_btn.setMargins(0, 0, 0 , 0);
        } else {
            // Inner rows, including every row of section 2, indent the divider 12dp from the left.
            rel_btn.setMargins(AppUtil.dip2px(mContext, 12), 0, 0 , 0);
        }
    }

    /**
     * Changes the shared lesson model in place, so the caller's DoRollCallHomeList also holds the
     * new time.
     */
    public void setCallTime(String timeStamp) {
        mDoRollCallHomeList.term_begin_time = timeStamp;
        notifyDataSetChanged();
    }

    /* 添加临时学员 */
    public void setForwardToSelectedStudentClick(View.OnClickListener mClick) {
        this.forwardToSelectedStudentClick = mClick;
    }

    /* 添加临时学生数列 */
    public void setTempStudent(ArrayList<Student> tempStudent) {
        // The reward row depends on this list's size, so the full refresh recomputes the total.
        this.mTempStudent = tempStudent;
        notifyDataSetChanged();
    }

    /**
     * Make-up students are listed after the temporary ones in section 2 and do not change the
     * reward.
     */
    public void setMakeUpStudent(ArrayList<MakeUp> makeUpStudent){
        this.mMakeUpStudent = makeUpStudent;
        notifyDataSetChanged();
    }

    /* 删除临时学员 */
    public void setDeleteTempStuCallback(DeleteTempStuCallback mCallback) {
        this.deleteTempStuCallback = mCallback;
    }
}
