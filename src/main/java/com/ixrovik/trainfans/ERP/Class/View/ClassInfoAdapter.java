/*
 * Shows a class's details as a sectioned list whose shape depends on
 * UserInfoMangager.getIsInstitutionRole. Section 0 always has five setting rows, and each later
 * section has a heading row followed by one row per entry. For the institution role, section 1
 * lists teachers and section 2 lists term slots; for other roles, section 1 lists term slots and
 * there is no third section. The constructor fills a separate mClassInfo, building new Teacher and
 * ClassTerm objects from the caller's lists, and the bind code reads only that copy. The one
 * editable row, the class name for the institution role, writes back into mClassInfo.excute_name
 * and then reports through FilterClassChangeInterface, so setmFilterClassChangeInterface must be
 * called before the user can type.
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
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.HashMap;
import java.util.Map;

/**
 * Section headers are used only as blank spacers, and hasFooterInSection is always false, so the
 * two footer type parameters stay plain RecyclerView.ViewHolder.
 */
public class ClassInfoAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder,
        PublicContentViewHolder,
        RecyclerView.ViewHolder,
        RecyclerView.ViewHolder>
{
    private Context mContext;
    /**
     * The adapter's own working copy; it is public, so outside code can read the edited
     * excute_name from it.
     */
    public ClassInfo               mClassInfo = new ClassInfo();
    /**
     * Remembers the name watcher attached to each holder so that rebinding the class-name row can
     * detach the previous one. A holder later bound to another row keeps its entry until it is
     * bound to the class-name row again.
     */
    private final Map<PublicContentViewHolder, TextWatcher> mNameWatchers = new HashMap<>();

    /**
     * Called after every text change in the class-name row, once mClassInfo.excute_name already
     * holds the new text.
     */
    public interface FilterClassChangeInterface{
        public void filterChange();
    }

    /**
     * Stays null until setmFilterClassChangeInterface is called; afterTextChanged calls it without
     * a null check.
     */
    FilterClassChangeInterface mFilterClassChangeInterface;

    /**
     * Scalar fields are copied one by one. charge_type_list is assigned by reference, so it is the
     * same list object as the caller's, while teacher_list and term_list are appended to with
     * newly built objects.
     */
    public ClassInfoAdapter(Context context, ClassInfo classInfo)
    {
        mContext = context;
        mClassInfo.subject_name = classInfo.subject_name;
        mClassInfo.excute_name = classInfo.excute_name;
        mClassInfo.excute_charge_type = classInfo.excute_charge_type;
        mClassInfo.begin_time = classInfo.begin_time;
        mClassInfo.term_duration = classInfo.term_duration;
        mClassInfo.divide_type = classInfo.divide_type;
        mClassInfo.charge_type_list = classInfo.charge_type_list;
        mClassInfo.showOperateFlag = classInfo.showOperateFlag;
        mClassInfo.term_price = classInfo.term_price;
        mClassInfo.canSelectChargeTypeCnt = classInfo.canSelectChargeTypeCnt;

        // Teachers are read from the source's lession_list but stored in this copy's teacher_list,
        // which is what section 1 displays for the institution role.
        for (int i = 0; i < classInfo.lession_list.size(); i++)
        {
            Teacher teacherLession = new Teacher();
            teacherLession.match_id = classInfo.lession_list.get(i).match_id;
            teacherLession.member_id = classInfo.lession_list.get(i).member_id;
            teacherLession.real_name = classInfo.lession_list.get(i).real_name;
            teacherLession.divide_amount_data = classInfo.lession_list.get(i).divide_amount_data;
            teacherLession.divide_prop_data = classInfo.lession_list.get(i).divide_prop_data;
            teacherLession.divide_peer_data = classInfo.lession_list.get(i).divide_peer_data;
            mClassInfo.teacher_list.add(teacherLession);
        }

        for (int i = 0; i < classInfo.term_list.size(); i++)
        {
            ClassTerm classTerm = new ClassTerm();
            classTerm.week_day = classInfo.term_list.get(i).week_day;
            classTerm.week_day_desc = classInfo.term_list.get(i).week_day_desc;
            classTerm.term_begin_time = classInfo.term_list.get(i).term_begin_time;
            classTerm.term_end_time = classInfo.term_list.get(i).term_end_time;
            mClassInfo.term_list.add(classTerm);
        }
        // onCreateSectionHeaderViewHolder inflates every header with mInflater, so it is set here
        // from the same context.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    /**
     * The role is read on every call rather than cached, so the section count follows whatever
     * getIsInstitutionRole returns at that moment.
     */
    @Override
    protected int getSectionCount()
    {
        if(UserInfoMangager.getIsInstitutionRole(mContext)) {
            return 3;
        }else{
            return 2;
        }
    }

    /**
     * Each list section adds one for its heading row at position 0. For example, for the
     * institution role with 2 teachers and 3 term slots the counts are 5, 3 and 4; for another
     * role with 3 term slots they are 5 and 4.
     */
    @Override
    protected int getItemCountForSection(int section)
    {
       if(section == 0){
           return 5;
       }else if(section == 1){

           if(UserInfoMangager.getIsInstitutionRole(mContext)){
               return mClassInfo.teacher_list.size() + 1;
           }else {
               return mClassInfo.term_list.size() + 1;
           }

       }else{
           // Only section 2 reaches here, and it exists only for the institution role.
           return mClassInfo.term_list.size() + 1;
       }
    }

    @Override
    protected boolean hasFooterInSection(int section)
    {
        return false;
    }

    @Override
    protected int getResourceId()
    {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType)
    {
        return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType)
    {
        return null;
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View view)
    {
        return new PublicContentViewHolder(view);
    }

    /**
     * Every header hides its management and title areas and shows only the blank view, so headers
     * act as gaps between groups.
     */
    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section)
    {
        holder.managerLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.blankView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section)
    {

    }

    @Override
    protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position)
    {

        // The tag encodes section*10+position; for example, section 0 row 1 gives 1 and section 2
        // row 3 gives 23. Only section 0 row 1 can yield 1, because every later section gives at
        // least 10. The name watcher reads this tag to tell whether its holder still shows the
        // class-name row.
        holder.inputText.setTag(section*10+position);

        // Each bind replaces the click listener, so the captured position and section match the
        // holder's current row. The listener is passed null for its first two arguments.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, null, position, section);
                }
            }
        });
        // Holders are reused across all sections, so every branch sets the visibility of both the
        // settings layout and the term layout.
        if(0 == section)
        {
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            switch (position){
                case 0:
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.title.setText("课程名称");
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    // Row 0 shows subject_name as read-only text with no arrow.
                    holder.content.setText(mClassInfo.subject_name);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    break;
                case 1:
                    // Only the institution role gets an editable text field; other roles see
                    // excute_name as plain content text in the else branch.
                    if(UserInfoMangager.getIsInstitutionRole(mContext)){
                        holder.arrowImg.setVisibility(View.GONE);
                        holder.title.setText("班级名称");
                        holder.inputText.setVisibility(View.VISIBLE);
                        holder.content.setVisibility(View.GONE);
                        holder.inputText.setEnabled(true);
                        holder.inputText.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                        holder.inputText.setHintTextColor(mContext.getResources().getColor(R.color.base_gray));
                        holder.inputText.setHint("请输入班级名称");
                        holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                        // The old watcher is detached before setText, so restoring the saved name
                        // cannot fire it. The new watcher is attached only after setText, so the
                        // restore itself never triggers filterChange.
                        TextWatcher oldWatcher = mNameWatchers.remove(holder);
                        if (oldWatcher != null) {
                            holder.inputText.removeTextChangedListener(oldWatcher);
                        }
                        holder.inputText.setText(mClassInfo.excute_name);

                        // The watcher from this holder's previous bind is removed before the text
                        // is set, so each holder carries at most one. The tag check below lets only
                        // the holder currently bound to section 0 row 1 write the class name.
                        TextWatcher nameWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The cast assumes the tag holds an Integer, which the setTag call
                                // at the start of every bind guarantees.
                                int tag = (int) holder.inputText.getTag();
                                if(tag == 1) {
                                    mClassInfo.excute_name = s.toString();
                                    // filterChange runs on every keystroke, after excute_name has
                                    // been updated.
                                    mFilterClassChangeInterface.filterChange();
                                }
                            }
                        };
                        holder.inputText.addTextChangedListener(nameWatcher);
                        mNameWatchers.put(holder, nameWatcher);
                    }else{
                        holder.arrowImg.setVisibility(View.GONE);
                        holder.title.setText("班级名称");
                        holder.content.setVisibility(View.VISIBLE);
                        holder.inputText.setVisibility(View.GONE);
                        holder.content.setText(mClassInfo.excute_name);
                        holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    }
                    break;
                case 2:

                    // The charge-type row shows an arrow and the darker base_gray text only for
                    // the institution role when charge_type_list holds more than one entry. With
                    // one entry or none, it shows the same text read-only.
                    if(UserInfoMangager.getIsInstitutionRole(mContext) && mClassInfo.charge_type_list.size()>1){
                        holder.title.setText("收费方式");
                        holder.content.setVisibility(View.VISIBLE);
                        holder.inputText.setVisibility(View.GONE);
                        holder.arrowImg.setVisibility(View.VISIBLE);
                        holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                        holder.content.setText(mClassInfo.getChargeTypeStr());
                    }else {
                        holder.title.setText("收费方式");
                        holder.arrowImg.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.inputText.setVisibility(View.GONE);
                        holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                        holder.content.setText(mClassInfo.getChargeTypeStr());
                    }
                        break;

                case 3:
                    holder.title.setText("课节单价");
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    // term_price is prefixed with a currency sign; for example, a term_price of 80
                    // shows as ¥80.
                    holder.content.setText("¥" + mClassInfo.term_price);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
                case 4:
                    // The start-time row gets an arrow and base_gray text for the institution
                    // role, and no arrow with base_gray_al text for other roles.
                    if(UserInfoMangager.getIsInstitutionRole(mContext)) {
                    holder.title.setText("开班时间");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setText(mClassInfo.begin_time);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                    }else{
                        holder.title.setText("开班时间");
                        holder.arrowImg.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.inputText.setVisibility(View.GONE);
                        holder.content.setText(mClassInfo.begin_time);
                        holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
                    }
                    break;
            }
        }
        else if(1 == section){
            // For the institution role, section 1 is the teacher list. Position 0 is its heading
            // row, and position n shows teacher_list entry n-1.
            if(UserInfoMangager.getIsInstitutionRole(mContext)){
                if(0 == position)
                {
                    holder.mSettingLayout.setVisibility(View.VISIBLE);
                    holder.mClassTermLayout.setVisibility(View.GONE);
                    holder.title.setText("授课老师");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                    holder.content.setText("修改");
                    holder.arrowImg.setVisibility(View.VISIBLE);

                }else{
                    holder.mSettingLayout.setVisibility(View.GONE);
                    holder.mClassTermLayout.setVisibility(View.VISIBLE);
                    // The position-1 offset matches the +1 that getItemCountForSection added for
                    // the heading row. For example, 2 teachers give positions 1 and 2, which map
                    // to indices 0 and 1.
                    Teacher teacher = mClassInfo.teacher_list.get(position - 1);
                    holder.mWeektitle.setText(teacher.real_name);

                    // divide_type selects which of the teacher's three divide values is shown. "1"
                    // shows divide_prop_data with a percent sign, and "2" shows divide_amount_data
                    // with a currency suffix. Any other value, including null because equals is
                    // called on the literal, shows divide_peer_data with a per-person suffix.
                    if ("1".equals(mClassInfo.divide_type)) {
                        holder.mDayhour.setText(teacher.divide_prop_data + "%");

                    } else if ("2".equals(mClassInfo.divide_type)) {
                        holder.mDayhour.setText(teacher.divide_amount_data + "元");

                    } else {
                        holder.mDayhour.setText(teacher.divide_peer_data + "元/人");
                    }

                }
            }else{
                // Roles without the institution flag have no teacher list, so section 1 holds the
                // term slots and is bound the same way as section 2 below.
                if(0 == position)
                {
                    holder.mSettingLayout.setVisibility(View.VISIBLE);
                    holder.mClassTermLayout.setVisibility(View.GONE);
                    holder.title.setText("上课计划");
                    holder.arrowImg.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.inputText.setVisibility(View.GONE);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                    holder.content.setText("修改");
                    holder.content.setText("修改");
                    holder.arrowImg.setVisibility(View.VISIBLE);

                }else{
                    holder.mSettingLayout.setVisibility(View.GONE);
                    holder.mClassTermLayout.setVisibility(View.VISIBLE);
                    ClassTerm classTerm = mClassInfo.term_list.get(position - 1);

                    // A week_day that is null or not a number makes parseInt throw. The exception
                    // is swallowed, and 0 is passed to TimeUtil.getWeekDesc instead; "3" would
                    // pass 3.
                    int week = 0;
                    try {
                        week = Integer.parseInt(classTerm.week_day);
                    } catch (Exception e) {
                    }

                    holder.mWeektitle.setText(TimeUtil.getWeekDesc(week));
                    // The time range is joined with a hyphen; for example, a begin of 09:00 and an
                    // end of 10:30 show as 09:00-10:30.
                    holder.mDayhour.setText(classTerm.term_begin_time + "-" + classTerm.term_end_time);
                }
            }
        }
        else{
            // Section 2 exists only for the institution role. Its heading row is at position 0,
            // and position n shows term_list entry n-1.
            if(0 == position)
            {
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.mClassTermLayout.setVisibility(View.GONE);
                holder.title.setText("上课计划");
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setText("修改");

            }else{
                holder.mSettingLayout.setVisibility(View.GONE);
                holder.mClassTermLayout.setVisibility(View.VISIBLE);
                ClassTerm classTerm = mClassInfo.term_list.get(position - 1);

                // Same fallback as above: an unparseable week_day leaves week at 0.
                int week = 0;
                try {
                    week = Integer.parseInt(classTerm.week_day);
                } catch (Exception e) {
                }

                holder.mWeektitle.setText(TimeUtil.getWeekDesc(week));
                holder.mDayhour.setText(classTerm.term_begin_time + "-" + classTerm.term_end_time);
            }
        }

        // Only the listed section and position pairs get a full-width divider with zero left
        // margin; every other row's divider is inset by 12 dp.
        boolean isSectionLastLine = false;
        if(section == 0 && position == 2){
            isSectionLastLine = true;
        }else if(section == 1 && position == 1){
            isSectionLastLine = true;
        }else if (section == 2 && position == 2){
            isSectionLastLine = true;

        }else if (section == 3&& position == 2){
            isSectionLastLine = true;
        }

        // Both dividers are adjusted because either layout may be the visible one. The casts
        // require line and mClassLine to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams)holder.line.getLayoutParams();
        RelativeLayout.LayoutParams bottomLps2 = (RelativeLayout.LayoutParams)holder.mClassLine.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
            bottomLps2.setMargins(0, 0, 0, 0);
        } else {
            // AppUtil.dip2px converts the 12 dp inset to pixels for the device's density.
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
            bottomLps2.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }

    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setmFilterClassChangeInterface(FilterClassChangeInterface filterClassChangeInterface) {
        this.mFilterClassChangeInterface = filterClassChangeInterface;
    }
}
