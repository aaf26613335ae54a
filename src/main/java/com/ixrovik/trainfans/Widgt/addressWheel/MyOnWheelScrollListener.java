package com.ixrovik.trainfans.Widgt.addressWheel;

/**
 * Scrolling start and end come in pairs for each wheel.
 */
public interface MyOnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(MyWheelView wheel);


    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(MyWheelView wheel);

}
