package com.daldavan.qtg.adintercomsys.modle;

import java.util.List;

/**
 * Reply to "com-msg": one page of messages.
 */
public class MessageListModel extends ResponseModel<List<MessageListModel.BodyBean>> {
    public static class BodyBean {
        public String id;
        public String title;
        public String ctime;
        public String info;
    }
}
