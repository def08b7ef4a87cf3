// Stand-in for MPAndroidChart's Highlight: a selected value (the stand-in never selects one).
package com.github.mikephil.charting.highlight;

/**
 * Holds no fields; the library's Highlight carries the x, y and data set index.
 */
public class Highlight {
}
