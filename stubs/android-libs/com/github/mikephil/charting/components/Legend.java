// Stands in for MPAndroidChart 3.0.x Legend (this stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { LINE }

    public void setForm(LegendForm form) {
        // no legend is drawn
    }
}
