// Stand-in for SmartRefreshLayout's RefreshHeader, which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
