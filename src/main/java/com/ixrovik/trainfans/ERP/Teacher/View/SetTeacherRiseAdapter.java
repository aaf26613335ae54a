/*
 * Lists rise settings as swipe-menu rows whose titles come from the String data list. Row 0 shows
 * the rise type as fixed text. Every later row is a numeric input prefilled with mRiseCount, with
 * a side-line color chosen by mRiseType. Edits write straight back into mRiseCount, which callers
 * read through getmRiseCount() or replace through setmRiseCount(). ItemViewHolder gets its views
 * through ButterKnife binding when it is created.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class SetTeacherRiseAdapter extends BaseSwipMenuAdapter<String> {

    /**
     * Typed rise amount shared by every input row. The latest edit in any row replaces it.
     */
    private String mRiseCount;

    /**
     * Fixed at construction. "1" means the percentage wording and green line; any other value
     * means the yuan wording and blue line.
     */
    private String mRiseType;

    public SetTeacherRiseAdapter(Context context, ArrayList<String> datas, String riseCount
            , String riseType) {
        super(context, datas);
        this.mRiseCount = riseCount;
        this.mRiseType = riseType;
    }

    /**
     * Only changes the stored value; rows already on screen keep their text until they are bound
     * again.
     */
    public void setmRiseCount(String mRiseCount) {
        this.mRiseCount = mRiseCount;
    }

    public String getmRiseCount() {
        return mRiseCount;
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View arg0) {
        return new ItemViewHolder(arg0,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ItemViewHolder aItemViewHolder = (ItemViewHolder)viewHolder;

        aItemViewHolder.mArrowImg.setVisibility(View.GONE);

        // Titles are read by position, so the data list must have at least as many entries as
        // there are rows.
        aItemViewHolder.mTitle.setText(mDatas.get(position));

        // The first row only displays the type. Its input and color line are hidden so a reused
        // input row shows nothing stale.
        if(position == 0) {
            aItemViewHolder.mContent.setVisibility(View.VISIBLE);
            aItemViewHolder.mInputView.setVisibility(View.GONE);

            aItemViewHolder.mColorView.setVisibility(View.GONE);

            if("1".equals(mRiseType)) {
                aItemViewHolder.mContent.setText("固定提高%");
            }
            else {
                aItemViewHolder.mContent.setText("固定提高¥");
            }


        }
        else {

            // Input rows show the editable field and a visible side line, in the opposite state to
            // row 0.
            aItemViewHolder.mContent.setVisibility(View.GONE);
            aItemViewHolder.mInputView.setVisibility(View.VISIBLE);
            aItemViewHolder.mColorView.setVisibility(View.VISIBLE);

            aItemViewHolder.mInputView.setHint("输入浮动数额");
            aItemViewHolder.mInputView.setText(mRiseCount);
            aItemViewHolder.mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);

            if ("1".equals(mRiseType)) {
                aItemViewHolder.mColorView.setBackgroundColor(mContext.getResources().getColor(R.color.color_15b98b));
            }
            else {
                aItemViewHolder.mColorView.setBackgroundColor(mContext.getResources().getColor(R.color.color_57a7f9));
            }

            // This watcher has no position check, so text typed into any input row becomes
            // mRiseCount.
            aItemViewHolder.mInputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    mRiseCount = s.toString();

                }
            });
        }

    }

    /**
     * Views come from the layout shared with the add-teacher form; ButterKnife.bind in the
     * constructor fills the annotated fields.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_cell_title)
        TextView mTitle;
        @Bind(R.id.left_colorful_line)
        View mColorView;

        @Bind(R.id.tv_right_content)
        TextView mContent;

        @Bind(R.id.iv_arrow)
        ImageView mArrowImg;

        @Bind(R.id.etv_input)
        public EditText mInputView;


        View mView;

        public ItemViewHolder(View arg0, Context aContext) {
            super(arg0);
            ButterKnife.bind(this, arg0);
            mView = arg0;
        }
    }
}
