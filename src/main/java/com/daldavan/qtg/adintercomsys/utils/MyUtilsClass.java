package com.daldavan.qtg.adintercomsys.utils;

import android.app.Activity;
import android.view.WindowManager;

public class MyUtilsClass {

    /**
     * Dims the activity's window behind a popup: 1 is opaque, 0.5 half transparent.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
