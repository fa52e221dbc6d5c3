/*
 * Shows a paged message list filtered by four radio buttons. A pull-to-refresh or a filter change
 * sends a "com-msg" request with bNum "0" and replaces the list. Load-more sends the id of the
 * last shown item as bNum and appends the reply. mbNum holds the cursor of the request in flight,
 * and onSuccess reads it to tell a first page from a later one, so it must not change between the
 * request and its reply. The first load starts when the fragment is first shown.
 */
package com.daldavan.qtg.adintercomsys.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.adapter.MsgListAdapter;
import com.daldavan.qtg.adintercomsys.baseclass.BaseHandlerFragment;
import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.modle.MessageListModel;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseHandlerFragment {


    View view;

    MsgListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;

    /**
     * mbNum is the cursor sent with the current request, with "0" meaning the first page.
     * mLastIdBNum is the id of the last loaded item, used as the next load-more cursor. mMsgType
     * is the filter, from "0" to "3", set by the radio buttons.
     */
    private String mbNum = "0";
    private String mMsgType = "0";
    private String mLastIdBNum = "0";
    private TextView mAllDataNullText;
    private RadioButton mRadioBtn1;
    private RadioButton mRadioBtn2;
    private RadioButton mRadioBtn3;
    private RadioButton mRadioBtn4;

    ListView mListView;
    /**
     * The adapter holds this same list instance, so onSuccess changes it in place and then calls
     * notifyDataSetChanged instead of passing in a new list.
     */
    List<MessageListModel.BodyBean> mListInfo = new ArrayList<>();


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.background, R.color.black666);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached so that a re-created fragment view reuses the same hierarchy and
        // listeners. No request is sent here; onFragmentFirstVisible starts the first load.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message,
                    container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        mAllDataNullText = view.findViewById(R.id.all_data_null);
        mRefreshLayout = view.findViewById(R.id.fm_refreshLayout);
        mRadioBtn1 = view.findViewById(R.id.af_radio1);
        mRadioBtn2 = view.findViewById(R.id.af_radio2);
        mRadioBtn3 = view.findViewById(R.id.af_radio3);
        mRadioBtn4 = view.findViewById(R.id.af_radio4);
        mRadioBtn1.setOnClickListener(onClickListener);
        mRadioBtn2.setOnClickListener(onClickListener);
        mRadioBtn3.setOnClickListener(onClickListener);
        mRadioBtn4.setOnClickListener(onClickListener);

        mListView = view.findViewById(R.id.fh_ListView);

        mAdapter = new MsgListAdapter(getContext(), mListInfo);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mbNum = "0";
                getListData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Continues from the last loaded item. For example, if the last item of the
                // previous page has id "57", the next request sends bNum "57".
                mbNum = mLastIdBNum;
                getListData();
            }
        });
    }

    private void getListData() {
        Body b = new Body();
        b.put("bNum", mbNum);
        b.put("type", mMsgType);
        BaseModel baseModel = new BaseModel(b, "com-msg");
        OKHttpClient.doPost("https://app.adserver.example/ad/if.php", baseModel, this, 0);
    }


    @Override
    public void onSuccess(String response, int requestCode) {
        try {
            // Both indicators are finished first, so whatever happens next, including an error
            // code or a parse exception, the spinner and the footer always stop.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            MessageListModel data = GsonUtil.fromJson(response, MessageListModel.class);
            if (data.getHead().errCode == 0) {
                // A first-page reply (cursor "0") replaces the list, and a later page appends to
                // it.
                if (mbNum.equals("0")) {
                    mListInfo.clear();
                }
                if (data.getBody().size() > 0) {
                    mListInfo.addAll(data.getBody());
                    // The cursor for the next load-more is taken from the last item of this page.
                    mLastIdBNum = data.getBody().get(data.getBody().size() - 1).id;
                    mAllDataNullText.setVisibility(View.GONE);
                } else {
                    if (!mbNum.equals("0")) {
                        // An empty later page means the end of the list: the cursor is reset and
                        // load-more is disabled.
                        mLastIdBNum = "0";
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mLastIdBNum = "0";
                        if (mbNum.equals("0")) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
                // The empty-state text appears only when the list is still empty after this reply,
                // for example after a first page with no rows.
                if (mListInfo.size() == 0) {
                    mAllDataNullText.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // When the server returns an error code the list and cursor are left unchanged and
                // only the message is shown.
                ToastUtils.showShort(getContext(), data.getHead().errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.af_radio1: {
                    // Changing the filter resets the cursor and refreshes, so the next reply
                    // replaces the list with the first page for the new type.
                    mbNum = "0";
                    mMsgType = "0";
                    mRefreshLayout.autoRefresh();
                }
                break;
                case R.id.af_radio2: {
                    mbNum = "0";
                    mMsgType = "1";
                    mRefreshLayout.autoRefresh();
                }
                break;
                case R.id.af_radio3: {
                    mbNum = "0";
                    mMsgType = "2";
                    mRefreshLayout.autoRefresh();
                }
                break;
                case R.id.af_radio4: {
                    mbNum = "0";
                    mMsgType = "3";
                    mRefreshLayout.autoRefresh();
                }
                break;
            }
        }
    };

    @Override
    public void onError(Exception ex, int requestCode) {
        mRefreshLayout.finishRefresh();
        // Passing false marks the load-more as failed instead of completed, so the user can retry
        // it.
        mRefreshLayout.finishLoadMore(false);
        super.onError(ex, requestCode);
    }


    @Override
    protected void onFragmentFirstVisible() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
