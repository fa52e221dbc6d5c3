package com.daldavan.qtg.adintercomsys.modle;

/**
 * A server reply: head.errCode is 0 on success, else head.errMsg says why; body is per action.
 */
public class ResponseModel<T> {
    Head head;
    T body;

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    public static class Head {
        public int errCode;
        public String errMsg;
    }
}
