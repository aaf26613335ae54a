// Stands in for MPAndroidChart 3.0.x XAxis: its labels are drawn under the points; grid, axis line and position are not drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // no grid is drawn
    }

    public void setDrawAxisLine(boolean enabled) {
        // no axis line is drawn
    }

    public void setPosition(XAxisPosition pos) {
        // labels are always drawn at the bottom
    }

    public void setGranularity(float granularity) {
        // a label is drawn for each point
    }
}
