// Stands in for yanzhenjie's recyclerview-swipe 1.0.x OnSwipeMenuItemClickListener: reports a click
// on a menu item of the row at adapterPosition.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
