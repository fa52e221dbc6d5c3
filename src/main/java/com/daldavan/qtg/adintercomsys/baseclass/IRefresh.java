/*
 * Single refresh hook; BaseHandlerFragment implements it as a no-op.
 */
package com.daldavan.qtg.adintercomsys.baseclass;

/**
 * 刷新操作
 *
 *
 */

public interface IRefresh {
    void onRefresh();
}
