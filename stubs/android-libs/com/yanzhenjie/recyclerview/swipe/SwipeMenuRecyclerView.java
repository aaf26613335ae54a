// Stands in for yanzhenjie's recyclerview-swipe 1.0.x SwipeMenuRecyclerView: a leftward swipe on a
// row opens that row's right menu (made by the SwipeMenuCreator for the row's view type) beside
// the row, and a click on a menu item is reported to the OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {

    /** The direction reported for a click in the right menu. */
    public static final int RIGHT_DIRECTION = -1;

    private final int mTouchSlop;
    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private PopupWindow mMenuWindow;
    private float mDownX;
    private float mDownY;
    private View mDownRow;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return openMenuOnSwipe(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return openMenuOnSwipe(e) || super.onTouchEvent(e);
    }

    /** A leftward drag that starts on a row opens that row's right menu (once per drag). */
    private boolean openMenuOnSwipe(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mDownRow = findChildViewUnder(mDownX, mDownY);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mDownRow != null) {
            float dx = mDownX - e.getX();
            // Only a leftward drag opens a menu; the left menu never opens here, unlike the
            // library, which lets a rightward swipe slide it out.
            if (dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                smoothOpenRightMenu(getChildAdapterPosition(mDownRow));
                mDownRow = null;
                return true;
            }
        }
        return false;
    }

    /** Opens the right menu of the row at this adapter position, if the creator gives it one. */
    public void smoothOpenRightMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (mSwipeMenuCreator == null || holder == null) {
            return;
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        // The creator runs again on every opening and the left menu is thrown away; the library
        // builds both menus once, when the row's view holder is created.
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, holder.getItemViewType());
        List<SwipeMenuItem> items = rightMenu.getMenuItems();
        if (items.isEmpty()) {
            return;
        }
        smoothCloseMenu();
        LinearLayout menuView = new LinearLayout(getContext());
        int menuWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            int menuPosition = i;
            button.setOnClickListener(v -> {
                if (mSwipeMenuItemClickListener != null) {
                    mSwipeMenuItemClickListener.onItemClick(this, position, menuPosition, RIGHT_DIRECTION);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
            menuWidth += item.getWidth();
        }
        // The buttons show in a focusable popup over the row's right end, not sliding out from
        // inside the row as in the library.
        mMenuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View row = holder.itemView;
        mMenuWindow.showAsDropDown(row, row.getWidth() - menuWidth, -row.getHeight());
    }

    @Override
    public void smoothCloseMenu() {
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
            mMenuWindow = null;
        }
    }
}
