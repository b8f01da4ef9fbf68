// Stand-in for the chart renderer's AAChartModel: fluent settings; AAChartView shows the categories and
// series, the other settings are accepted and not drawn.
package com.tellevan.AAChartCoreLib.AAChartCreator;

public class AAChartModel {
    String[] categories;
    AASeriesElement[] series;

    public AAChartModel chartType(String chartType) {
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel series(AASeriesElement[] series) {
        this.series = series;
        return this;
    }

    public AAChartModel backgroundColor(String backgroundColor) {
        return this;
    }

    public AAChartModel colorsTheme(String[] colorsTheme) {
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        return this;
    }

    public AAChartModel touchEventEnabled(Boolean touchEventEnabled) {
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean tooltipEnabled) {
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        return this;
    }

    public AAChartModel inverted(Boolean inverted) {
        return this;
    }

    public AAChartModel markerRadius(Float markerRadius) {
        return this;
    }

    public AAChartModel markerSymbolStyle(String markerSymbolStyle) {
        return this;
    }

    public AAChartModel xAxisVisible(Boolean xAxisVisible) {
        return this;
    }

    public AAChartModel xAxisReversed(Boolean xAxisReversed) {
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean xAxisLabelsEnabled) {
        return this;
    }

    public AAChartModel xAxisTickInterval(Integer xAxisTickInterval) {
        return this;
    }

    public AAChartModel yAxisVisible(Boolean yAxisVisible) {
        return this;
    }

    public AAChartModel yAxisReversed(Boolean yAxisReversed) {
        return this;
    }

    public AAChartModel yAxisLabelsEnabled(Boolean yAxisLabelsEnabled) {
        return this;
    }

    public AAChartModel yAxisAllowDecimals(Boolean yAxisAllowDecimals) {
        return this;
    }

    public AAChartModel yAxisMin(Float yAxisMin) {
        return this;
    }

    public AAChartModel yAxisMax(Float yAxisMax) {
        return this;
    }

    public AAChartModel yAxisLineWidth(Float yAxisLineWidth) {
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float yAxisGridLineWidth) {
        return this;
    }
}
