/*
 * Per-series settings, set through chained setters that return this. AAChartView reads the fields
 * directly when drawing.
 */
package com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger;

/**
 * One data series of an AAChartModel.
 */
public class AASeriesElement {
    String name;
    float lineWidth;
    /**
     * Expected between 0 and 1 and scaled to a paint alpha of 0 to 255 for the area under the
     * line.
     */
    float fillOpacity;
    /**
     * Entries must be Numbers. Entry i is plotted at category i's x position.
     */
    Object[] data;
    String color;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement lineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public AASeriesElement fillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }
}
