/*
 * Draws a tab strip for a pager. setTitles builds equal-width text tabs, scroll moves the
 * underline offset from pager callbacks, and dispatchDraw paints that underline over the children.
 * Tab colours change only through setChildTextSelected, which the owner calls itself. Taps go only
 * to the callback, so the owner has to move the pager.
 */
package com.infrastructure.ui.SimpleViewPagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;

/**
 * A row of equal-width tab titles with an underline under the current tab. The underline follows
 * the pager through scroll(); tapping a tab hands its index to the ChangeIndicatorCallback.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF2D9CF0;

    private final Paint mPaint = new Paint();
    private final int mLineHeight;
    private int mTabCount;
    /** Left edge of the underline in px. */
    private float mTranslationX;
    private ChangeIndicatorCallback mChangeIndicatorCallback;

    public interface ChangeIndicatorCallback {
        void changeWithCurrentIndex(int index);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(COLOR_SELECTED);
        mLineHeight = AppUtil.dip2px(context, 2);
    }

    /**
     * One tab per title; the first is selected.
     */
    public void setTitles(String[] titles) {
        removeAllViews();
        mTabCount = titles.length;
        for (int i = 0; i < mTabCount; i++) {
            // A per-iteration copy, because the lambda cannot capture the changing loop variable
            // i.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(titles[i]);
            tab.setOnClickListener(v -> mChangeIndicatorCallback.changeWithCurrentIndex(index));
            // Width 0 with weight 1 splits the row evenly: 3 tabs in 900px are 300px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setChildTextSelected(0);
    }

    /**
     * New texts for the tabs made by setTitles.
     */
    public void refreshTitle(String[] titles) {
        // titles needs at least getChildCount() entries; any extra entries are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(titles[i]);
        }
    }

    public void setaChangeIndicatorCallback(ChangeIndicatorCallback callback) {
        mChangeIndicatorCallback = callback;
    }

    /**
     * Moves the underline to page position plus the swipe offset (0 to 1).
     */
    public void scroll(int position, float positionOffset) {
        // Example: width 900, 3 tabs, position 1 and offset 0.5 give 300 × 1.5 = 450px, halfway
        // between the second and third tab.
        mTranslationX = getWidth() / (float) mTabCount * (position + positionOffset);
        // invalidate leads to dispatchDraw, which paints the line at the new offset.
        invalidate();
    }

    public void setChildTextSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs there is no width to divide, so nothing is drawn.
        if (mTabCount == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) mTabCount;
        // Drawn after super.dispatchDraw, so the line lies over the tab texts, along the bottom
        // mLineHeight pixels.
        canvas.drawRect(mTranslationX, getHeight() - mLineHeight, mTranslationX + tabWidth, getHeight(), mPaint);
    }
}
