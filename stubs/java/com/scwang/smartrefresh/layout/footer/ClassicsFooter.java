// Stand-in for SmartRefreshLayout's ClassicsFooter, which no registry serves: a line of text
// that asks for more, tells that more is loading, or that there is no more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("点击加载更多");
    }

    public ClassicsFooter setDrawableSize(float dp) {
        setCompoundDrawablePadding((int) dp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
