/*
 * The reply body is a list of AdvertInfo. Every AdvertInfo field is a string, the counts included.
 */
package com.daldavan.qtg.adintercomsys.modle;

import java.util.List;

/**
 * Reply to "com-list": one page of adverts.
 */
public class AdvertListModel extends ResponseModel<List<AdvertListModel.AdvertInfo>> {
    public static class AdvertInfo {
        public String newsid;
        public String title;
        public String feetype;
        public String cnum;
        public String snum;
        public String thefirst;
        public String status;
    }
}
