/*
 * Fluent builder for the chart settings that AAChartView reads: each setter stores one value and
 * returns this, so calls chain into one expression. AAChartView reads the package-private fields
 * directly when it draws, not at the time they are set.
 */
package com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger;

/**
 * What AAChartView draws: title, x categories, y title and the series.
 */
public class AAChartModel {
    String chartType;
    String title;
    /**
     * Multiplied by the display density when drawn, and it also sets the space above the plot: the
     * top edge sits at titleFontSize + 12 dp.
     */
    float titleFontSize;
    /**
     * Passed to Color.parseColor, which throws IllegalArgumentException on a string it cannot
     * parse, such as one that is not "#RRGGBB".
     */
    String titleFontColor;
    String subtitle;
    /**
     * The width of the first category is used as the label width for every category when the view
     * decides how many x labels to skip.
     */
    String[] categories;
    float xAxisGridLineWidth;
    String yAxisTitle;
    boolean legendEnabled;
    AASeriesElement[] series;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel titleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
        return this;
    }

    public AAChartModel titleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
        return this;
    }

    public AAChartModel subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel xAxisGridLineWidth(float xAxisGridLineWidth) {
        this.xAxisGridLineWidth = xAxisGridLineWidth;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel legendEnabled(boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    public AAChartModel series(AASeriesElement[] series) {
        this.series = series;
        return this;
    }
}
