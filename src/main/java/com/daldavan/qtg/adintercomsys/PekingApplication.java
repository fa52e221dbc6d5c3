/*
 * Stores the application context statically in onCreate so PrefController and Utils can reach it
 * without a Context.
 */
package com.daldavan.qtg.adintercomsys;

import android.app.Application;
import android.content.Context;

public class PekingApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getPekingAppContext() {
        return mContext;
    }
}
