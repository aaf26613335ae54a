/*
 * A custom View that draws up to five texts around a selected index and turns touch into a new
 * selection. onTouchEvent keeps the drag distance in mOffset, and onDraw adds it to every row so
 * the texts follow the finger. On release the offset, or the tap position, is turned into whole
 * rows. select() then clamps the result and notifies the listener only if the index changed.
 * setData() and setSelected() are called from outside; they only redraw and never notify.
 */
package com.ixrovik.trainfans.Widgt.ValuePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: five rows show, the middle one is the selection. Dragging moves the selection
 * by one row per row height dragged, and tapping a row selects it; the listener hears the new text.
 */
public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private static final int VISIBLE_ROWS = 5;

    private List<String> mData = new ArrayList<>();
    private int mSelected;
    private boolean mCanScroll = true;
    private OnSelectListener mSelectListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the Y of the last ACTION_DOWN, the origin that mOffset is measured from.
     */
    private float mDownY;
    // drag distance since the finger went down
    private float mOffset;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The list is kept, not copied; call again after changing it.
     */
    public void setData(List<String> data) {
        mData = data;
        invalidate();
    }

    public void setSelected(int index) {
        mSelected = index;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view height is split into five equal rows; for example, a 250 px view gives 50 px
        // rows.
        float rowHeight = getHeight() / (float) VISIBLE_ROWS;
        // i runs from -2 to 2: two rows above the selection, the selection, and two rows below.
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = mSelected + i;
            // Near either end of the list, the slots without an item stay blank.
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            // No row is highlighted while a drag is in progress.
            boolean middle = i == 0 && mOffset == 0;
            mPaint.setTextSize(rowHeight * (middle ? 0.6f : 0.45f));
            mPaint.setColor(middle ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            // Adding a third of the text size to the baseline roughly centres the text on its row.
            // Example: row i = 1 in a 250 px view with no drag has size 22.5, so y = 125 + 50 + 0
            // + 7.5 = 182.5.
            float y = getHeight() / 2f + i * rowHeight + mOffset + mPaint.getTextSize() / 3;
            canvas.drawText(mData.get(index), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent when scrolling is off or there is no
        // data.
        if (!mCanScroll || mData.isEmpty()) {
            return false;
        }
        float rowHeight = getHeight() / (float) VISIBLE_ROWS;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A drag moves against the finger; a tap picks the row under it.
                int rows = Math.abs(mOffset) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? -Math.round(mOffset / rowHeight)
                        : Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                // The offset is cleared before select() so the redraw it triggers shows the rows
                // back in place.
                mOffset = 0;
                // Example with 50 px rows: a drag of +120 px gives -round(2.4) = -2, two rows
                // back. A tap 60 px below the centre gives round(1.2) = 1, the next row. The sum
                // is clamped to the ends of the list.
                select(Math.max(0, Math.min(mData.size() - 1, mSelected + rows)));
                break;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    private void select(int index) {
        // The comparison is made before setSelected overwrites mSelected.
        boolean changed = index != mSelected;
        setSelected(index);
        if (changed) {
            mSelectListener.onSelect(mData.get(index));
        }
    }
}
