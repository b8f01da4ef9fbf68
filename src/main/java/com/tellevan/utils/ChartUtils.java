/*
 * Builds an area chart that always plots the same fixed curve held in arr, with the caller
 * supplying only the category labels. configureBasicOptions supplies the shared white background,
 * colour and touch settings, and configureAreaChart layers the area-specific axis and marker
 * settings on top of them.
 */
package com.tellevan.utils;

import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.tellevan.AAChartCoreLib.AAChartCreator.AASeriesElement;

public class ChartUtils {

    /**
     * Static data shared by every call: 99 values rising from 0.0018 to a single peak of 0.085 at
     * index 49, then falling back through the same values in reverse, so the curve is symmetric.
     */
    static Object[] arr = new Object[] {0.0018, 0.0031, 0.0044, 0.0057,
            0.0083, 0.0096, 0.0109, 0.0122, 0.0135, 0.0161, 0.0174,
            0.0187, 0.02, 0.022, 0.024, 0.026, 0.028, 0.030, 0.032, 0.036,
            0.038, 0.040, 0.0416, 0.0432, 0.0448, 0.0462, 0.047,
            0.0486, 0.0502, 0.055, 0.0566, 0.0582, 0.060, 0.0625,
            0.065, 0.0675, 0.070, 0.075, 0.0775, 0.080, 0.0805, 0.081, 0.0815,
            0.082, 0.0825, 0.083, 0.0835, 0.084, 0.0845, 0.085,0.0845,
            0.084, 0.0835, 0.083, 0.0825, 0.082, 0.0815, 0.081, 0.0805,
            0.080, 0.0775, 0.075, 0.070, 0.0675, 0.065, 0.0625, 0.060,
            0.0582, 0.0566, 0.055, 0.0502, 0.0486, 0.047, 0.0462, 0.0448,
            0.0432, 0.0416, 0.040, 0.038, 0.036, 0.032, 0.030, 0.028, 0.026, 0.024,
            0.022, 0.020, 0.0187, 0.0174, 0.0161, 0.0135, 0.0122, 0.0109, 0.0096, 0.0083,
            0.0057, 0.0044, 0.0031, 0.0018

    };

    public static AAChartModel configureAreaChart(String[] items) {
        AASeriesElement element = new AASeriesElement().data(arr);
        AAChartModel model = configureBasicOptions().chartType("area").categories(items)
                .series(new AASeriesElement[] { element});

        model.xAxisLabelsEnabled(false);
        model.xAxisTickInterval(1);
        model.markerRadius(0f);
        model.yAxisMin(0f);
        // The top of 0.1 sits just above the 0.085 peak in arr, so the whole curve fits.
        model.yAxisMax(0.1f);
        model.yAxisLineWidth(0.02f);
        model.yAxisVisible(true);
        model.yAxisLabelsEnabled(false);
        model.legendEnabled(false);
        model.markerSymbolStyle("normal");
        return model;
    }

    public static AAChartModel configureBasicOptions() {
        return new AAChartModel().backgroundColor("#ffffff").dataLabelsEnabled(false).yAxisGridLineWidth(0.02f)
                .touchEventEnabled(true).colorsTheme(new String[] { "#51dffb" });
    }

}
