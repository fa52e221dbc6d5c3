package com.daldavan.qtg.adintercomsys.modle;

/**
 * Reply to "com-info": the company's name, balance in fen and advert counts.
 */
public class HomeInfoMode extends ResponseModel<HomeInfoMode.BodyBean> {
    public static class BodyBean {
        public String name;
        public String money;
        public String num_now;
        public String num_plan;
        public String num_rej;
    }
}
