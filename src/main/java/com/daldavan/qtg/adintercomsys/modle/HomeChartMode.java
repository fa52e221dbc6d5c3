package com.daldavan.qtg.adintercomsys.modle;

import java.util.List;

/**
 * Reply to "com-data": daily show and click counts.
 */
public class HomeChartMode extends ResponseModel<HomeChartMode.BodyBean> {
    public static class BodyBean {
        public List<ChartInfoData> list;

        public static class ChartInfoData {
            public int snum;
            public int cnum;
            public String dstime;
        }
    }
}
