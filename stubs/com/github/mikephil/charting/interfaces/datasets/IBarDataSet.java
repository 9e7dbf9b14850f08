// Stand-in for the chart library: the type of a set of bars (see BarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
