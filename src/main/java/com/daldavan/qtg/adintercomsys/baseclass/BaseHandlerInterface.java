package com.daldavan.qtg.adintercomsys.baseclass;

/**
 * Interface for handling fragment navigation
 *
 */

public interface BaseHandlerInterface {

    /**
     * Called from onStart of every non-empty BaseHandlerFragment, so the host holds the last
     * started one.
     */
    void setSelectedFragment(BaseHandlerFragment selectedFragment);
}
