// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: a plain
// layout that holds its content between a header, shown while refreshing, and a footer that
// loads more when tapped. Pulling down at the top of the content refreshes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final String MORE = "点击加载更多";
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private View header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private float downY;
    private int[] primaryColorIds = {};

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Here both creators must be set before inflation; the library falls back to its own
        // default header and footer when none is set.
        header = headerCreator.createRefreshHeader(getContext(), this).getView();
        header.setVisibility(GONE);
        if (primaryColorIds.length > 0) header.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
        if (primaryColorIds.length > 1) ((TextView) header).setTextColor(getResources().getColor(primaryColorIds[1]));
        addView(header, 0);
        footer = footerCreator.createRefreshFooter(getContext(), this).getView();
        footer.setVisibility(GONE);
        footer.setOnClickListener(v -> {
            if (!noMoreData && loadMoreListener != null) {
                ((TextView) footer).setText("正在加载...");
                loadMoreListener.onLoadMore(this);
            }
        });
        addView(footer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 150
                && !getChildAt(1).canScrollVertically(-1) && header.getVisibility() != VISIBLE) {
            // Here a pull of 150 pixels only starts the refresh, and the touch is never taken; the
            // library drags the content and header along with the finger.
            autoRefresh();
        }
        return false;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        primaryColorIds = colorIds;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        footer.setVisibility(VISIBLE);
    }

    @Override
    public void autoRefresh() {
        header.setVisibility(VISIBLE);
        noMoreData = false;
        ((TextView) footer).setText(MORE);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    @Override
    public void finishRefresh() {
        header.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        if (!noMoreData) ((TextView) footer).setText(success ? MORE : "加载失败，点击重试");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        ((TextView) footer).setText(noMoreData ? "没有更多数据了" : MORE);
    }
}
