// Stand-in for SmartRefreshLayout's RefreshLayout, which no registry serves: the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setPrimaryColorsId(int... colorIds);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMore(boolean success);

    void setNoMoreData(boolean noMoreData);
}
