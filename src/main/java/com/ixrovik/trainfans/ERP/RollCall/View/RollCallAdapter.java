/*
 * Feeds a three-section list for one roll-call record. Section 0 pairs each label in mBaseInfo
 * with a field of the RollCallDetailList, chosen by row index. Section 1 lists the students.
 * Section 2 has no rows, only a header and a footer that shows the remark. The sectioned base
 * adapter calls the count, view-type, create and bind hooks below, and they answer only from the
 * two lists and the detail object given to the constructor.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallDetailList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallStudentDetail;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class RollCallAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, RollCallViewHolder, RollCallFooterViewHolder, RecyclerView.ViewHolder> {
    public ArrayList<String> mBaseInfo = new ArrayList<>();
    public ArrayList<RollCallStudentDetail> mStudentList = new ArrayList<>();
    RollCallDetailList mRollCallDetailList;
    private Context mContext;
    /**
     * Keeps the caller's list and detail references as given, so the bind methods read whatever
     * the caller later puts in those lists. mInflater is inherited and must be set here before any
     * header or footer is created.
     */
    public RollCallAdapter(Context context, ArrayList<String> baseInfos,ArrayList<RollCallStudentDetail> studentList,RollCallDetailList rollCallDetailList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBaseInfo = baseInfos;
        mStudentList = studentList;
        mRollCallDetailList = rollCallDetailList;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected int getSectionItemViewType(int section, int position) {
        // Only student rows get their own types: targe_sign_nstatus "1" gives 10000 and "2" gives
        // 10001. Any other value, and every row of sections 0 and 2, falls back to the base type.
        // Position counts from the start of the section, so it indexes mStudentList directly.
        if (section == 1) {
            if ("1".equals(mStudentList.get(position).targe_sign_nstatus)) {
                return 10000;
            } else if ("2".equals(mStudentList.get(position).targe_sign_nstatus)) {
                return 10001;
            }
        }
        return super.getSectionItemViewType(section, position);
    }

    @Override
    protected int getSectionCount() {
        // Fixed at three even when both lists are empty; section 2 never has rows and exists only
        // for its footer.
        return 3;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (section == 0) {
            return mBaseInfo.size();
        } else if (section == 1) {
            return mStudentList.size();
        }
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Only the remarks section has a footer, and that footer holds the remark text.
        if (section == 2) {
            return true;
        }
        return false;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfo_layout;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // All three headers share one layout; onBindSectionHeaderViewHolder decides which of its
        // parts each section shows.
        return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
    }

    @Override
    protected RollCallFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new RollCallFooterViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_footer_layout, parent, false));
    }

    @Override
    protected RollCallViewHolder onCreateItemViewHolder(View itemView) {
        return new RollCallViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        // Every branch sets all four of managerLayout, titleLayout, blankView and color_tipview,
        // because holders are recycled between sections and a part left visible by an earlier bind
        // would otherwise stay visible. In section 0, sign_type "1" shows only the blank spacer,
        // and any other value shows the tip strip with sign_type_desc.
        if (section == 0) {
            if ("1".equals(mRollCallDetailList.sign_type)) {
                holder.managerLayout.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.GONE);
                holder.blankView.setVisibility(View.VISIBLE);
                holder.color_tipview.setVisibility(View.GONE);
            } else {
                holder.managerLayout.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.GONE);
                holder.blankView.setVisibility(View.GONE);
                holder.color_tipview.setVisibility(View.VISIBLE);
                holder.tipLable.setText(mRollCallDetailList.sign_type_desc);
            }
        } else if (section == 1) {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);
            holder.color_tipview.setVisibility(View.GONE);
            holder.title.setText("学生列表");
            // When pickup_flag is "1", a note says that pickup students' fees are counted
            // separately in the makeup records. Otherwise the note is cleared and hidden, so a
            // recycled header does not keep it.
            if ("1".equals(mRollCallDetailList.pickup_flag)) {
                holder.desc.setText("(插班补课学员课酬单独计算,请前往补课记录查看)");
                holder.desc.setVisibility(View.VISIBLE);
            } else {
                holder.desc.setText("");
                holder.desc.setVisibility(View.GONE);
            }
        } else {
            holder.managerLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.blankView.setVisibility(View.GONE);
            holder.color_tipview.setVisibility(View.GONE);
            holder.title.setText("本节备注:");
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RollCallFooterViewHolder holder, int section) {


        // The field is an EditText but it is disabled here, so it only displays sign_remark. An
        // empty remark shows a placeholder text instead.
        holder.title.setEnabled(false);
        if (TextUtil.isEmpty(mRollCallDetailList.sign_remark)) {
            holder.title.setText("暂无");
        } else {
            holder.title.setText(mRollCallDetailList.sign_remark);
        }

    }

    @Override
    protected void onBindItemViewHolder(RollCallViewHolder holder, int section, int position) {
        if (section == 0) {
            // Base-info rows show the setting layout and hide the student layout, and section 1
            // does the reverse, so a recycled holder never shows both.
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mStudentInfoLayout.setVisibility(View.GONE);

            holder.title.setText(mBaseInfo.get(position));
            // The row index picks the field: 0 is excute_name, 1 is term_begin_real_time, 2 is
            // sign_reward prefixed with ¥, and 3 is t_real_name. A label at index 4 or later gets
            // its title but keeps the content its recycled holder last showed.
            switch (position) {
                case 0:
                    holder.content.setText(mRollCallDetailList.excute_name);

                    break;
                case 1:
                    holder.content.setText(mRollCallDetailList.term_begin_real_time);

                    break;
                case 2:
                    holder.content.setText("¥" + mRollCallDetailList.sign_reward);

                    break;
                case 3:
                    holder.content.setText(mRollCallDetailList.t_real_name);

                    break;
                default:
                    break;
            }
        } else if (section == 1) {
            holder.mSettingLayout.setVisibility(View.GONE);
            holder.mStudentInfoLayout.setVisibility(View.VISIBLE);
            holder.mStudentClassTv.setVisibility(View.VISIBLE);

            RollCallStudentDetail rollCallStudentDetail = mStudentList.get(position);

            holder.mStudentName.setText(rollCallStudentDetail.s_real_name);
            holder.mStudentClassTv.setText(rollCallStudentDetail.sign_nstatus_desc);
//            图标中男生和女生使用不同颜色的图标。
            if ("male".equals(rollCallStudentDetail.sex)) {
                holder.mStudentIv.setBackgroundResource(R.drawable.icon_sex_man);
            } else {
                // Reached for any sex value other than "male", including null.
                holder.mStudentIv.setBackgroundResource(R.drawable.icon_sex_woman);
            }
        }
        // With four base-info labels, row 3 is the last and gets a flush divider, while rows 0 to
        // 2 are indented 12 dp. Section 2 has no rows, so only sections 0 and 1 reach this.
        boolean isSectionLastLine = false;
        if (section == 0) {
            if (position == mBaseInfo.size() - 1) {
                isSectionLastLine = true;
            }
        } else if (section == 1) {
            if (position == mStudentList.size() - 1) {
                isSectionLastLine = true;
            }
        }
        // The cast needs the divider's parent to be a RelativeLayout. Both margin cases are set
        // each time because a recycled holder keeps the margin from its previous row.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }

    }
}
