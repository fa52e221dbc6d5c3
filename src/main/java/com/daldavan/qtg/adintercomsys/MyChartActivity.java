/*
 * Shows a line chart of values taken from AdListFragment's static arrays. Before passing the data
 * in, it sets up a curved line, a bitmap background, a dotted connect line and click support. Each
 * chart point pairs the number at index i of mSnumList with the date string at the same index of
 * mTimeList.
 */
package com.daldavan.qtg.adintercomsys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daldavan.qtg.adintercomsys.fragment.AdListFragment;
import com.veken.chartview.bean.ChartBean;
import com.veken.chartview.drawtype.DrawBgType;
import com.veken.chartview.drawtype.DrawConnectLineType;
import com.veken.chartview.drawtype.DrawLineType;

import java.util.ArrayList;

public class MyChartActivity extends AppCompatActivity {
    private ArrayList<ChartBean> lineChartBeanList;
    private String[] dayNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private String[] dataValues = new String[]{"23", "29", "15", "17", "10", "24", "20"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chart);
        initView();
    }

    public void initView() {
        LineChartView lineChartView = findViewById(R.id.chart_view);

        lineChartView.setYLabelText("");
        lineChartView.setDrawBgType(DrawBgType.DrawBitmap);
        lineChartView.setShowPicResource(R.mipmap.click_icon);

        //是否画 表格内一个y数据时的虚线
        lineChartView.setNeedDrawConnectYDataLine(false);
        lineChartView.setConnectLineColor(getResources().getColor(R.color.default_color));
        lineChartView.setDrawConnectLineType(DrawConnectLineType.DrawDottedLine);

        //可以点击
        lineChartView.setClickable(true);
        //需要背景色
        lineChartView.setNeedBg(true);
        //设置画线的类型
        lineChartView.setDrawLineType(DrawLineType.Draw_Curve);


        // The list is cleared on each call, so running initView again does not duplicate points.
        if (lineChartBeanList == null) {
            lineChartBeanList = new ArrayList<ChartBean>();
        }
        lineChartBeanList.clear();
        lineChartView.setDefaultTextSize(24);
        // The loop runs to mSnumList's length, so mTimeList must be at least as long, and both
        // arrays must be filled before this activity starts. An empty mSnumList gives an empty
        // chart.
        for (int i = 0; i < AdListFragment.mSnumList.length; i++) {
            ChartBean chartBean = new ChartBean();
            chartBean.setValue(String.valueOf(AdListFragment.mSnumList[i]));
            chartBean.setDate(AdListFragment.mTimeList[i]);
            lineChartBeanList.add(chartBean);
        }
        lineChartView.setData(lineChartBeanList);

    }
}
