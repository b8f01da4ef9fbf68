/*
 * Builds a column chart model that compares two data series over shared categories. The chart has
 * a white background, hides the legend, tooltips and y labels, and fixes the y axis from 0 to 10.
 */
package com.tellevan.utils;

import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.tellevan.AAChartCoreLib.AAChartCreator.AASeriesElement;

public class BarChartUtils {
    public static AAChartModel configureBarChart(Object[] data1, Object[] data2, String[] categories) {
        AASeriesElement series1 = new AASeriesElement().data(data1);
        AASeriesElement series2 = new AASeriesElement().data(data2);
        // colorsTheme lists two colours, one for each of the two series.
        AAChartModel aaChartModel = new AAChartModel().chartType("column")
                .backgroundColor("#ffffff")
                .categories(categories).series(
                new AASeriesElement[] { series1, series2 }
        ).colorsTheme(new String[] { "#51E9FB", "#A8EBF8" });

        aaChartModel.inverted(false);//是否翻转图形
        aaChartModel.xAxisReversed(false);//是否翻转x轴数值
        aaChartModel.yAxisReversed(false);//是否翻转y轴数值
        aaChartModel.touchEventEnabled(false);//是否能触摸交互事件
        aaChartModel.yAxisGridLineWidth(0.2f);
        aaChartModel.yAxisLabelsEnabled(false);
        aaChartModel.yAxisAllowDecimals(true);
        aaChartModel.yAxisLineWidth(0.3f);
        aaChartModel.yAxisVisible(true);
        aaChartModel.legendEnabled(false);
        aaChartModel.tooltipEnabled(false);
        // The range is fixed rather than taken from the data, so both series share one scale on
        // every call.
        aaChartModel.yAxisMin(0f);
        aaChartModel.yAxisMax(10f);

        return aaChartModel;
    }
}
