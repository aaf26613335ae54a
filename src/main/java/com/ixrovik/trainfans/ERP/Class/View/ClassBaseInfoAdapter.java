/*
 * Shows one class's details in a RecyclerView as two stacked sections: labelled rows whose titles
 * come from the string list and whose values come from a ClassInfo, then one row per ClassTerm in
 * its term list. Optional header, footer or load-more rows from BaseAdapter can sit around these
 * sections. getItemCount and getItemViewType lay out positions as header, base rows, term rows,
 * then the trailing slot. onCreateViewHolder inflates a layout for each type, and onBindViewHolder
 * subtracts offsets to index mDatas or term_list.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.Class.Controller.ChangeClassPlanAct;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.ArrayList;

/**
 * Adapter with two content sections: base info rows and weekly term rows.
 */

public class ClassBaseInfoAdapter extends BaseAdapter<String> {

  /**
   * Source of every row value and of term_list; it and its term list must be non-null before the
   * adapter is first counted, because getItemCount reads the list's size.
   */
  ClassInfo mClassInfo;

  public ClassBaseInfoAdapter(Context context, ArrayList<String> datas,
                              ClassInfo classInfo) {
    super(context, datas);
    mClassInfo = classInfo;
  }

  @Override protected int getResourceId() {
    return R.layout.viewholder_baseinfo_layout;
  }

  @Override public int getItemCount() {
    // Example: with a header, five titles, three terms and no footer or load more, the count is 1
    // + 5 + 3 = 9.
    return (mHeaderView != null ? 1 : 0) + (mFooterView != null ? 1 : 0) + (mCanLoadMore ? 1 : 0) + mDatas.size() + mClassInfo.term_list.size();
  }

  // View types: 0 header, 1 base info row, 2 footer / load more, 3 weekly term row
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case 0:
        holder = new RecyclerView.ViewHolder(mHeaderView) {
        };
        break;
      case 1:
        View convertView = mInflater.inflate(getResourceId(), viewGroup, false);
        holder = onCreateItemHolderViewHolder(convertView);
        break;
      case 2:
        // A footer takes the trailing slot when both exist; otherwise the load-more view supplies
        // it.
        holder = mFooterView != null ? new RecyclerView.ViewHolder(mFooterView) {
        } : new RecyclerView.ViewHolder(mLoadMoreView.getView()) {
        };
        break;
      case 3:
        // convertView is the variable declared under case 1, which Java scopes to the whole
        // switch.
        convertView = mInflater.inflate(R.layout.viewholder_weekday_layout, viewGroup, false);
        holder = new ClassBaseInfoAdapter.WeekDayViewHolder(convertView, mContext);
        break;
    }

    return holder;
  }

  @Override public int getItemViewType(int position) {
    // Checks run in order, so the header and the trailing slot are tested before the range test;
    // with the example above, positions 1 to 5 are base rows and 6 to 8 are term rows.
    if (position == 0 && mHeaderView != null) {
      return 0;
    } else if (position == getItemCount() - 1 && (mCanLoadMore || mFooterView != null)) {
      return 2;
    } else if(position < mDatas.size() + (mHeaderView != null ? 1 : 0)) {
      return 1;
    } else {
      return 3;
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    int type = getItemViewType(position);
    switch (type) {
      case 1:
        // Removes the header offset, so the base row index starts at 0.
        onBindContentViewHolder(viewHolder, position - (mHeaderView == null ? 0 : 1));
        if (mOnRecyclerViewScroll != null) {
          mOnRecyclerViewScroll.onScroll(position);
        }
        // Position 0 is a base row only when there is no header; the flag is cleared first, so the
        // refresh callback fires once until something sets the flag again.
        if (mRefreshMore && mRListener != null && position == 0) {
          mRefreshMore = false;
          mRListener.OnRefreshMore();
        }
        break;
      case 2:
        // Binding the trailing slot is what asks the listener for more data, and only while load
        // more is enabled.
        if (mCanLoadMore && mListener != null) {
          mListener.OnLoadMore();
        }
        break;
      case 3:
        // Subtracts the header and the base rows; in the example, position 6 maps to term 6 - 1 -
        // 5 = 0.
        onBindSecondContentViewHolder(viewHolder, position - (mHeaderView == null ? 0 : 1) - mDatas.size());
        break;
    }
  }

  @Override protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
    return new ItemViewHolder(itemView, mContext);
  }

  @Override protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Each row index has a fixed meaning: 0 subject_name, 1 excute_name, 2 begin_time, while 3 and
    // 4 depend on the user's role.
    ItemViewHolder aItemViewHolder = (ItemViewHolder) viewHolder;
    aItemViewHolder.mTitle.setText(mDatas.get(position));
    switch (position) {
      case 0:
        aItemViewHolder.mContent.setText(mClassInfo.subject_name);
        // Visibility is set in every case because holders are recycled and may arrive with the add
        // button still shown from another row.
        aItemViewHolder.mAddImg.setVisibility(View.GONE);
        aItemViewHolder.mBlankView.setVisibility(View.GONE);
        aItemViewHolder.mContent.setVisibility(View.VISIBLE);
        break;
      case 1:
        aItemViewHolder.mContent.setText(mClassInfo.excute_name);
        aItemViewHolder.mAddImg.setVisibility(View.GONE);
        aItemViewHolder.mBlankView.setVisibility(View.GONE);
        aItemViewHolder.mContent.setVisibility(View.VISIBLE);
        break;
      case 2:
        aItemViewHolder.mContent.setText(mClassInfo.begin_time);
        aItemViewHolder.mAddImg.setVisibility(View.GONE);
        aItemViewHolder.mBlankView.setVisibility(View.GONE);
        aItemViewHolder.mContent.setVisibility(View.VISIBLE);
        break;
      case 3:
        // Institution role users see the teacher's name here; other users get the add button,
        // which opens ChangeClassPlanAct with the class's excute_id as an extra.
        if (UserInfoMangager.getIsInstitutionRole(mContext)) {
          aItemViewHolder.mContent.setText(mClassInfo.getTeacherName());
          aItemViewHolder.mAddImg.setVisibility(View.GONE);
          aItemViewHolder.mBlankView.setVisibility(View.GONE);
          aItemViewHolder.mContent.setVisibility(View.VISIBLE);
        } else {
          aItemViewHolder.mContent.setVisibility(View.GONE);
          aItemViewHolder.mAddImg.setVisibility(View.VISIBLE);
          aItemViewHolder.mBlankView.setVisibility(View.VISIBLE);
          aItemViewHolder.mAddImg.setOnClickListener(v -> {
            Intent aIntent = new Intent(mContext, ChangeClassPlanAct.class);
            // excute_id is read from mClassInfo when the button is clicked, not when the row is
            // bound.
            aIntent.putExtra("excute_id", mClassInfo.excute_id);
            mContext.startActivity(aIntent);
          });
        }
        break;
      case 4:
        // For institution role users, row 4 becomes the add button row instead.
        if (UserInfoMangager.getIsInstitutionRole(mContext)) {
          aItemViewHolder.mContent.setVisibility(View.GONE);
          aItemViewHolder.mAddImg.setVisibility(View.VISIBLE);
          aItemViewHolder.mBlankView.setVisibility(View.VISIBLE);
          aItemViewHolder.mAddImg.setOnClickListener(v -> {
            Intent aIntent = new Intent(mContext, ChangeClassPlanAct.class);
            aIntent.putExtra("excute_id", mClassInfo.excute_id);
            mContext.startActivity(aIntent);
          });
        }
        break;
    }

    boolean isSectionLastLine;
    // Only the last title of the base section counts as that section's last row.
    if (position == mDatas.size() - 1) {
      isSectionLastLine = true;
    } else {
      isSectionLastLine = false;
    }

    // The last row of a section gets a full-width divider, the others an indented one
    RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) aItemViewHolder.mLine.getLayoutParams();
    if (isSectionLastLine) {
      bottomLps.setMargins(0, 0, 0, 0);
    } else {
      bottomLps.setMargins(AppUtil.dip2px(mContext, 12.0F), 0, 0, 0);
    }
    // The params are set again so the view applies the changed margins.
    aItemViewHolder.mLine.setLayoutParams(bottomLps);
  }

  protected void onBindSecondContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    WeekDayViewHolder aItemViewHolder = (WeekDayViewHolder) viewHolder;
    // position is already offset to index term_list, so it runs from 0 to the list's size minus
    // one.
    ClassTerm classTerm = mClassInfo.term_list.get(position);
    aItemViewHolder.mTitle.setText(classTerm.week_day_desc);
    // Times are joined with a hyphen, so a term starting at 08:00 and ending at 09:30 shows
    // 08:00-09:30.
    aItemViewHolder.mContent.setText(classTerm.term_begin_time + "-" + classTerm.term_end_time);


    boolean isSectionLastLine;
    if (position == mClassInfo.term_list.size() - 1) {
      isSectionLastLine = true;
    } else {
      isSectionLastLine = false;
    }

    // The last row of a section gets a full-width divider, the others an indented one
    RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) aItemViewHolder.mLine.getLayoutParams();
    if (isSectionLastLine) {
      bottomLps.setMargins(0, 0, 0, 0);
    } else {
      bottomLps.setMargins(AppUtil.dip2px(mContext, 12.0F), 0, 0, 0);
    }
    aItemViewHolder.mLine.setLayoutParams(bottomLps);
  }

  public static class WeekDayViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.tv_cell_title) TextView mTitle;
    @Bind(R.id.tv_right_content) TextView mContent;
    @Bind(R.id.line) View mLine;
    View mView;

    public WeekDayViewHolder(View itemView, Context context) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mView = itemView;
    }
  }

  /**
   * Holder for a base row, with the add button and blank view that rows 3 and 4 show or hide.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_cell_title) TextView mTitle;
    @Bind(R.id.tv_right_content) TextView mContent;
    @Bind(R.id.addBt) ImageView mAddImg;
    @Bind(R.id.line) View mLine;
    @Bind(R.id.blank_view) View mBlankView;
    View mView;

    public ItemViewHolder(View itemView, Context context) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mView = itemView;
    }
  }

}
