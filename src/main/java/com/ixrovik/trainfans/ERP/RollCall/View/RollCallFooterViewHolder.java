/*
 * Holds the footer's single EditText, looked up by id when the holder is built; getRemarkStr
 * returns its text with surrounding whitespace trimmed.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixrovik.trainfans.R;

public class RollCallFooterViewHolder extends RecyclerView.ViewHolder {

    public EditText title;

    public RollCallFooterViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        title = (EditText) itemView.findViewById(R.id.et_msgcontent);
    }
    public String getRemarkStr(){
        return title.getText().toString().trim();
    }
}
