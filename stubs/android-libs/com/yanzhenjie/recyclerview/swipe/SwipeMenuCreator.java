// Stands in for yanzhenjie's recyclerview-swipe 1.0.x SwipeMenuCreator: fills a row's menus by
// the row's adapter view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
