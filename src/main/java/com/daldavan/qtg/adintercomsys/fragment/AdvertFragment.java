/*
 * Shows a paged advert list with pull-to-refresh and load-more, filtered by a kind chosen with
 * radio buttons and a type chosen from a popup. mbNum is the paging cursor sent as bNum, with "0"
 * meaning the first page. mLastIdBNum holds the newsid of the last loaded item and becomes the
 * cursor for the next load-more. A filter change goes through onRefreshParam and autoRefresh into
 * the refresh listener and getListData. onSuccess then clears the list on a first page, appends
 * new items, moves the cursor and toggles the empty-state text. A static block sets the header and
 * footer used by every SmartRefreshLayout.
 */
package com.daldavan.qtg.adintercomsys.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.adapter.AdvertListAdapter;
import com.daldavan.qtg.adintercomsys.baseclass.BaseHandlerFragment;
import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.modle.AdvertListModel;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.MyUtilsClass;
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

public class AdvertFragment extends BaseHandlerFragment {

    /**
     * Cached so the layout is inflated, wired and auto-refreshed only once per instance.
     */
    private View view;
    private ListView mListView;
    private AdvertListAdapter mAdapter;

    /**
     * The adapter holds this same list object, so changing it in place and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<AdvertListModel.AdvertInfo> mListInfo = new ArrayList<>();
    private RefreshLayout mRefreshLayout;

    private String mbNum = "0";
    /**
     * Set to "0" whenever a reply brings no items.
     */
    private String mLastIdBNum = "0";

    private RadioButton mRadioBtn1, mRadioBtn2, mRadioBtn3;
    private RadioGroup mRadioGroup;
    private LinearLayout mChooseWayLinear;
    private TextView mAllDataNullText;
    /**
     * Sent as "type"; only the popup items change it.
     */
    private String mChooseType = "0";

    /**
     * Sent as "kind"; only the three radio buttons change it.
     */
    private String mTopKind = "0";

    /**
     * A new popup is built each time the chooser is opened.
     */
    PopupWindow mPopupWindow;

    /**
     * 全局设置刷新头和刷新尾
     */
    static {
        // Runs once when the class loads and applies to every SmartRefreshLayout created
        // afterwards, not only this fragment's.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // 全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.background, R.color.black666);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The footer icon size is set to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_advert, container, false);
            initView(view);
            // mRefreshLayout is only assigned in initView, so this call must come after it; the
            // refresh listener then loads the first page.
            mRefreshLayout.autoRefresh();
        }
        return view;
    }


    private void initView(View view) {

        mAllDataNullText = view.findViewById(R.id.all_data_null);

        mChooseWayLinear = view.findViewById(R.id.fa_chooseWay);
        mChooseWayLinear.setOnClickListener(onClickListener);

        mRadioGroup = view.findViewById(R.id.fa_radiogroup);
        mRadioBtn1 = view.findViewById(R.id.adver_radio1);
        mRadioBtn2 = view.findViewById(R.id.adver_radio2);
        mRadioBtn3 = view.findViewById(R.id.adver_radio3);
        mRadioBtn1.setOnClickListener(onClickListener);
        mRadioBtn2.setOnClickListener(onClickListener);
        mRadioBtn3.setOnClickListener(onClickListener);

        mListView = view.findViewById(R.id.fa_ListView);
        mAdapter = new AdvertListAdapter(getContext(), mListInfo);
        mListView.setAdapter(mAdapter);


        mRefreshLayout = view.findViewById(R.id.fm_refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh always starts again from the first page.
                mbNum = "0";
                getListData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: if the last loaded item has newsid "57", load-more sends bNum "57".
                mbNum = mLastIdBNum;
                getListData();
            }
        });

    }


    /**
     * 获取数据，在服务器的广告列表中
     */
    private void getListData() {

        Body body = new Body();
        // Cursor, type filter and kind filter make up the request body.
        body.put("bNum", mbNum);
        body.put("type", mChooseType);
        body.put("kind", mTopKind);

        OKHttpClient.doPost("https://app.adsys.example/ad/if.php", new BaseModel(body,"com-list"), this,0);
    }

    @Override
    public void onSuccess(String content, int id) {
        try {


            // Both indicators are stopped before parsing, so they stop even if parsing throws.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            AdvertListModel model = GsonUtil.fromJson(content, AdvertListModel.class);
            // The first page clears the list before errCode is checked.
            if (mbNum.equals("0")) {
                mListInfo.clear();
            }
            if (model.getHead().errCode == 0) {

                if (model.getBody().size() > 0) {
                    mListInfo.addAll(model.getBody());
                    mLastIdBNum = mListInfo.get(mListInfo.size() - 1).newsid;
                    mAllDataNullText.setVisibility(View.GONE);
                } else {
                    // An empty later page resets the cursor and marks that no more data is
                    // available, which stops further load-more.
                    if (!mbNum.equals("0")) {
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

                // The empty-state text is shown only when the list holds nothing after this reply.
                if (mListInfo.size() == 0) {
                    mAllDataNullText.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showShort(getContext(), model.getHead().errMsg);
            }
            // A first-page reply clears the list whatever errCode says, so the adapter hears of it
            // either way.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Exceptions here are only printed; no toast is shown and onError is not called.
            e.printStackTrace();
        }


    }

    @Override
    public void onError(Exception e, int id) {
        // Stops both indicators, marks the load-more as failed, then shows the base class's toast.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore(false);
        super.onError(e, id);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Radio buttons keep the type and set the kind to "0", "1" or "2"; the popup items
            // keep the kind and set the type.
            switch (view.getId()) {
                case R.id.adver_radio1:
                    onRefreshParam("0", mChooseType, "0");
                    break;
                case R.id.adver_radio2:
                    onRefreshParam("0", mChooseType, "1");
                    break;
                case R.id.adver_radio3:
                    onRefreshParam("0", mChooseType, "2");
                    break;
                case R.id.fa_chooseWay:
                    // The popup is rebuilt each time and shown just below the radio group.
                    initPop();
                    mPopupWindow.showAsDropDown(mRadioGroup);
                    break;
                case R.id.acw_1:
                    mPopupWindow.dismiss();
                    onRefreshParam("0", "1", mTopKind);
                    break;
                case R.id.acw_2:
                    mPopupWindow.dismiss();
                    onRefreshParam("0", "2", mTopKind);
                    break;
                case R.id.acw_3:
                    mPopupWindow.dismiss();
                    onRefreshParam("0", "3", mTopKind);
                    break;
                case R.id.acw_4:
                    mPopupWindow.dismiss();
                    onRefreshParam("0", "1", mTopKind);
                    break;
                case R.id.acw_5:
                    // This item only closes the popup and leaves the filters unchanged.
                    mPopupWindow.dismiss();
                    break;
            }

        }
    };

    /**
     * autoRefresh fires the refresh listener, which resets the cursor to the first page and
     * fetches with the new filters.
     */
    private void onRefreshParam(String bNum, String chooseType, String kind) {
        mbNum = bNum;
        mChooseType = chooseType;
        mTopKind = kind;
        mRefreshLayout.autoRefresh();
    }


    public void initPop() {
        // 利用layoutInflater获得View
        View view = View.inflate(getActivity(), R.layout.advert_choose_way, null);


        // The fourth argument makes the popup focusable, so a touch outside or the back key
        // dismisses it.
        mPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // Allows the popup to extend past the screen edges.
        mPopupWindow.setClippingEnabled(false);

        mPopupWindow.setOutsideTouchable(true);

        // 弹出时背景变暗
        MyUtilsClass.setBackgroundAlpha(getActivity(), 0.5f);

        TextView mTextView1 = view.findViewById(R.id.acw_1);
        TextView mTextView2 = view.findViewById(R.id.acw_2);
        TextView mTextView3 = view.findViewById(R.id.acw_3);
        TextView mTextView4 = view.findViewById(R.id.acw_4);
        TextView mTextView5 = view.findViewById(R.id.acw_5);
        mTextView1.setOnClickListener(onClickListener);
        mTextView2.setOnClickListener(onClickListener);
        mTextView3.setOnClickListener(onClickListener);
        mTextView4.setOnClickListener(onClickListener);
        mTextView5.setOnClickListener(onClickListener);

        // Restores full opacity on dismiss, undoing the 0.5 dimming applied above.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                MyUtilsClass.setBackgroundAlpha(getActivity(), 1f);
            }
        });

    }


    @Override
    public boolean onBackPressed() {
        // Always returns false.
        return false;
    }


}
