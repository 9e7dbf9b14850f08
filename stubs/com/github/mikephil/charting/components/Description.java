// Stand-in for the chart library: the chart's description text (the app only turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
