package com.daldavan.qtg.adintercomsys.modle;

import java.util.List;

/**
 * Reply to "dayStatis": daily show and click counts.
 */
public class AdListModel extends ResponseModel<List<AdListModel.BodyBean>> {
    public static class BodyBean {
        public int sNum;
        public int cNum;
        public String dsTime;
    }
}
