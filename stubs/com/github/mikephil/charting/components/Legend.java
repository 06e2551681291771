// Replacement for MPAndroidChart's legend (not drawn by this replacement).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
