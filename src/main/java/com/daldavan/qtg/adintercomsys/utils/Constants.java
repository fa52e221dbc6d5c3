/*
 * Path under the external storage root, computed once at class load, ending in a slash.
 */
package com.daldavan.qtg.adintercomsys.utils;

import android.os.Environment;

public class Constants {
    public static final String PEKING_HISTORY_VERSION_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/adintercomsys/version/";
}
