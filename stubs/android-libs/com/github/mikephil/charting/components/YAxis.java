// Stands in for MPAndroidChart 3.0.x YAxis (the callers switch both off).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
