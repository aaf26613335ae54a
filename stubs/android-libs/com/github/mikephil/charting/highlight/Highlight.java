// Stands in for MPAndroidChart 3.0.x Highlight: handed to the listener with a tapped point.
package com.github.mikephil.charting.highlight;

/**
 * Carries nothing here; the library's Highlight holds the selected x, y and data set index.
 */
public class Highlight {
}
