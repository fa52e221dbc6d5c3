// Stand-in for the chartview library's ChartBean, which no registry serves: one point of a line chart.
package com.veken.chartview.bean;

public class ChartBean {
    private String value;
    private String date;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
