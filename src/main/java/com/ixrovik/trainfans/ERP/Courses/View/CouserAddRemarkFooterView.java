/*
 * Holds a list footer row whose text input is looked up once, when the holder is created, and
 * exposed for callers to read or set.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixrovik.trainfans.R;

public class CouserAddRemarkFooterView extends RecyclerView.ViewHolder {

    /**
     * Found by id R.id.etv_input in the row view and cast to EditText.
     */
    public EditText inputText;

    public CouserAddRemarkFooterView(View itemView) {
        super(itemView);

        initView();
    }

    private void initView() {
        inputText = (EditText) itemView.findViewById(R.id.etv_input);
    }
}
