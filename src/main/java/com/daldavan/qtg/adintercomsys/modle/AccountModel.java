package com.daldavan.qtg.adintercomsys.modle;

import java.util.List;

/**
 * Reply to "account": amounts in fen as integer strings, and one page of entries.
 */
public class AccountModel extends ResponseModel<AccountModel.BodyBean> {
    public static class BodyBean {
        public String money;
        public String add;
        public String use;
        public List<ListInfo> msg;
    }

    public static class ListInfo {
        public String id;
        public String info;
        public String money;
        public String type;
    }
}
