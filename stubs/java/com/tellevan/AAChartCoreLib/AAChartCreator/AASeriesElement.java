// Stand-in for the chart renderer's AASeriesElement: one series of values.
package com.tellevan.AAChartCoreLib.AAChartCreator;

public class AASeriesElement {
    Object[] mData;

    public AASeriesElement data(Object[] data) {
        mData = data;
        return this;
    }
}
