// Stands in for MPAndroidChart 3.0.x AxisBase: an axis and the formatter of its labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /**
     * The default label is String.valueOf, so 3 shows as "3.0", unlike the library's default
     * decimal formatter.
     */
    private IAxisValueFormatter mValueFormatter = (value, axis) -> String.valueOf(value);

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
