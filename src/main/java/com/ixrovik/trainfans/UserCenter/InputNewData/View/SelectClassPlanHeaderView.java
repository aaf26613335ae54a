/*
 * Inflates the shared section-title layout without a parent and binds its title TextView through
 * ButterKnife, so getView returns a header whose text reads 上课计划.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class SelectClassPlanHeaderView {

  @Bind(R.id.tv_section_title)
  TextView tipText;

  private Context mContext;

  private View mView;

  @SuppressLint("InflateParams")
  public SelectClassPlanHeaderView(Context context) {
    this.mContext = context;
    // With a null parent, the root's layout params from the XML are not applied until the view is
    // added to a container.
    this.mView = LayoutInflater.from(mContext).inflate(R.layout.viewholder_base_title_layout, null);

    ButterKnife.bind(this, mView);
  }

  public View getView() {
    tipText.setText("上课计划");
    return mView;
  }
}
