/*
 * Wraps the class plan footer layout. The whole footer is one click target for the listener given
 * at construction. Callers can set its title and reveal a top blank spacer, then add getView() to
 * their list.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeClassPlanFooterView {
    @Bind(R.id.top_blankview)
    public View mBlankView;

    @Bind(R.id.title)
    public TextView mTitle;

    private Context mContext;
    private View mView;

    @SuppressLint("InflateParams")
    public ChangeClassPlanFooterView(Context context, View.OnClickListener listener) {
        mContext = context;
        // Inflated with no parent, so the root's layout parameters take effect only once the
        // caller places getView() in a container.
        mView = LayoutInflater.from(context).inflate(R.layout.view_changeclass_plan_footerview, null);
        mView.setOnClickListener(listener);

        // Binding follows inflation; setTitle and showBlankView depend on these fields.
        ButterKnife.bind(this, mView);
    }

    public View getView() {
        return mView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Only shows the spacer; nothing in this class hides it again.
     */
    public void showBlankView() {
        mBlankView.setVisibility(View.VISIBLE);
    }
}
