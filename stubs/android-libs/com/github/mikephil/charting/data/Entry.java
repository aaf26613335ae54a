// Stands in for MPAndroidChart 3.0.x Entry: one point, with the object it stands for.
package com.github.mikephil.charting.data;

public class Entry {

    /**
     * x and y are final here, while the library's Entry can change them through setX and setY.
     */
    private final float mX;
    private final float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
