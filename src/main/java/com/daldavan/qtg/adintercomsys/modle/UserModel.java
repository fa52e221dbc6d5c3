/*
 * The login reply. PrefController also stores it as JSON as the current account.
 */
package com.daldavan.qtg.adintercomsys.modle;

/**
 * Reply to "login".
 */
public class UserModel extends ResponseModel<UserModel.BodyBean> {
    public static class BodyBean {
        public String uId;
        public String cId;
        public String company;
    }
}
