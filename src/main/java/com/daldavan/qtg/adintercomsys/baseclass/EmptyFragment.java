/*
 * Placeholder subclass that the base class skips when it wires the host interface.
 */
package com.daldavan.qtg.adintercomsys.baseclass;

public class EmptyFragment extends BaseHandlerFragment {

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
