package com.ixrovik.trainfans.Widgt.addressWheel;

/**
 * Notified with the wheel and its old and new item index when the current item moves.
 */
public interface MyOnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 
     * @param wheel
     *            the wheel view whose state has changed
     * @param oldValue
     *            the old value of current item
     * @param newValue
     *            the new value of current item
     */
    void onChanged(MyWheelView wheel, int oldValue, int newValue);

}
