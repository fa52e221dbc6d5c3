/*
 * Receives OKHttpClient results; type echoes the number the caller passed.
 */
package com.daldavan.qtg.adintercomsys.http;

public interface PekingStringCallBack {


    public void onError(Exception failureException, int type);


    public void onSuccess(String responseBody, int type);
}
