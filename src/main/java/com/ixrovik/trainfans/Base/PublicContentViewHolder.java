/*
 * A reusable list cell that holds both a setting layout and a class-term layout; binders show one
 * and hide the other. showChoice and showInput switch the setting row between a text with an arrow
 * and an editable field. showInput sends what is typed to a setter the caller supplies.
 */
package com.ixrovik.trainfans.Base;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;
import com.suke.widget.SwitchButton;

/**
 * One cell of the form lists (R.layout.viewholder_baseinfocell_layout): a setting row with a
 * title and either a text, an input or a switch, or a class-term row with a weekday and hours.
 */
public class PublicContentViewHolder extends RecyclerView.ViewHolder {

    /** Writes what is typed into the field that the row edits. */
    public interface ValueSetter {
        void set(String value);
    }

    public View mSettingLayout;
    public View colorLine;
    public TextView title;
    public TextView content;
    public EditText inputText;
    public ImageView arrowImg;
    public SwitchButton switchButton;
    public View line;
    public View mClassTermLayout;
    public TextView mWeektitle;
    public TextView mDayhour;
    public View mClassLine;

    public PublicContentViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Looks up every child once at creation, since the same holder is bound to many rows.
     */
    private void initView() {
        mSettingLayout = itemView.findViewById(R.id.rlv_setting_info);
        colorLine = itemView.findViewById(R.id.left_colorful_line);
        title = (TextView) itemView.findViewById(R.id.tv_cell_title);
        content = (TextView) itemView.findViewById(R.id.tv_right_content);
        inputText = (EditText) itemView.findViewById(R.id.etv_input);
        arrowImg = (ImageView) itemView.findViewById(R.id.iv_arrow);
        switchButton = (SwitchButton) itemView.findViewById(R.id.switch_button);
        line = itemView.findViewById(R.id.line);
        mClassTermLayout = itemView.findViewById(R.id.rlv_class_term);
        mWeektitle = (TextView) itemView.findViewById(R.id.tv_week_title);
        mDayhour = (TextView) itemView.findViewById(R.id.tv_day_hour);
        mClassLine = itemView.findViewById(R.id.class_line);
    }

    /** Shows the row as a choice: the content with an arrow. */
    public void showChoice(String text) {
        arrowImg.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        // Only hides the input; any watchers that showInput attached stay on it.
        inputText.setVisibility(View.GONE);
        content.setText(text);
    }

    /**
     * Shows the row as an input whose typing goes to the setter and then to afterSet. The tag marks
     * the field that the input writes now, so that a reused holder's older watchers stay silent.
     */
    public void showInput(String hint, String value, int inputType, ValueSetter setter, Runnable afterSet) {
        // The tag is set before setText below, so the text change it causes reaches older watchers
        // while the tag no longer matches their setters.
        inputText.setTag(setter);
        arrowImg.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        inputText.setVisibility(View.VISIBLE);
        inputText.setEnabled(true);
        inputText.setHint(hint);
        inputText.setInputType(inputType);
        // The value is set before the new watcher is added, so filling it in calls neither the
        // setter nor afterSet.
        inputText.setText(value);
        // Each call adds one more watcher, so a reused holder ends up with several; only the one
        // whose setter matches the tag acts.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is an identity check, so passing the same setter instance to several calls
                // lets all of their watchers act on each edit.
                if (inputText.getTag() == setter) {
                    setter.set(s.toString());
                    afterSet.run();
                }
            }
        });
    }
}
