// Stands in for MPAndroidChart 3.0.x ILineDataSet: what the chart reads to draw one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();
}
