// Stands in for MPAndroidChart 3.0.x Description (this stand-in draws no description text).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
