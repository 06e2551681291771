// Replacement for MPAndroidChart's chart description (not drawn by this replacement).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
