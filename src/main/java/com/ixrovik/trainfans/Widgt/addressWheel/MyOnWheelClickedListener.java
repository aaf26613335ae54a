package com.ixrovik.trainfans.Widgt.addressWheel;

/**
 * Notified with the index of the item that was tapped.
 */
public interface MyOnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
