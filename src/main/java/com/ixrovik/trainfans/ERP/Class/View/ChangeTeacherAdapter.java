/*
 * Lists teachers, each row showing a name, an editable divide value, a unit label and a delete
 * icon. mDividerType chooses both the labels and which Teacher field fills the input, and changing
 * it through setmDividerType rebinds the rows. Edits go out through ChangeDivideCntCallback and
 * delete taps through DeleteCallback, each keyed by the row position captured at bind time. Both
 * callbacks need to be set before rows are bound or touched, since they are called without a null
 * check.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class ChangeTeacherAdapter extends BaseSwipMenuAdapter<Teacher> {
    private DeleteCallback mDeleteCallback;
    private ChangeTeacherAdapter.ChangeDivideCntCallback mChangeDivideCntCallback;
    /**
     * 1 means proportion: the unit reads % and the input shows divide_prop_data. 2 shows
     * divide_amount_data, and any other value shows divide_peer_data. Every value other than 1
     * gets the 元 and 金额 labels.
     */
    private int mDividerType;

    public void setmDividerType(int mDividerType) {
        this.mDividerType = mDividerType;
        // notifyDataSetChanged makes onBindContentViewHolder run again for the rows, so the labels
        // and input content switch to the new type.
        this.notifyDataSetChanged();
    }

    public ChangeTeacherAdapter(Context context, ArrayList<Teacher> datas, int dividerType) {
        super(context, datas);
        this.mDividerType = dividerType;
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_change_teacher;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ChangeTeacherAdapter.ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChangeTeacherAdapter.ItemViewHolder aItemViewHolder = (ChangeTeacherAdapter.ItemViewHolder)holder;
        // The row click is wired only when the base class holds a listener. It reports just the
        // bind-time position, with a null parent and view and an id of 0.
        if (mItemClickListener != null) {
            aItemViewHolder.mCellView.setOnClickListener(view -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        Teacher teacher = mDatas.get(position);
        aItemViewHolder.mTeacherName.setText(teacher.real_name);
        if (mDividerType == 1) {
            aItemViewHolder.mDividerType.setText("%");
            aItemViewHolder.mDividerTypeTitle.setText("比例");
        } else {
            aItemViewHolder.mDividerType.setText("元");
            aItemViewHolder.mDividerTypeTitle.setText("金额");
        }
        // Holders are recycled, so the watcher from the previous binding is detached first;
        // otherwise it would keep reporting edits under that earlier row's position.
        if (aItemViewHolder.mTextWatcher != null) {
            aItemViewHolder.mInputTv.removeTextChangedListener(aItemViewHolder.mTextWatcher);
        }
        aItemViewHolder.mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The position here is the one captured when this row was bound.
                mChangeDivideCntCallback.changeDivideCnt(position, editable.toString());
            }
        };
        // The watcher is attached before the stored value is written below, so setText itself
        // fires afterTextChanged. The callback therefore receives the current value on every bind;
        // for example, rebinding row 2 reports (2, its stored text).
        aItemViewHolder.mInputTv.addTextChangedListener(aItemViewHolder.mTextWatcher);

        if (mDividerType == 1) {
            aItemViewHolder.mInputTv.setText(teacher.divide_prop_data);
        } else if (mDividerType == 2) {
            aItemViewHolder.mInputTv.setText(teacher.divide_amount_data);
        } else {
            aItemViewHolder.mInputTv.setText(teacher.divide_peer_data);
        }

        // Passes the adapter position captured for this binding; the callback decides what to
        // remove.
        aItemViewHolder.mDeleteImg.setOnClickListener(v -> mDeleteCallback.deleteTermAt(position));
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.mDeleteCallback = deleteCallback;
    }

    public void setChangeDivideCntCallback(ChangeTeacherAdapter.ChangeDivideCntCallback changeDivideCntCallback) {
        this.mChangeDivideCntCallback = changeDivideCntCallback;
    }

    public interface DeleteCallback {
        void deleteTermAt(int position);
    }

    public interface ChangeDivideCntCallback {
        void changeDivideCnt(int position, String value);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cell_view)
        RelativeLayout mCellView;
        @Bind(R.id.tv_teacher_name)
        TextView mTeacherName;
        @Bind(R.id.etv_input)
        EditText mInputTv;
        @Bind(R.id.tv_deivder_type)
        TextView mDividerType;
        @Bind(R.id.divider_type_title)
        TextView mDividerTypeTitle;
        @Bind(R.id.iv_delete)
        ImageView mDeleteImg;
        View mView;
        // watcher currently attached to mInputTv, removed when the holder is rebound
        TextWatcher mTextWatcher;

        public ItemViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            this.mView = view;
        }
    }
}
