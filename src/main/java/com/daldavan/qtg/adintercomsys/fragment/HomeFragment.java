/*
 * Shows an advertiser's home dashboard: a summary block with account totals and a trend chart,
 * laid out as the header of a list whose adapter supplies no rows. The summary comes from a
 * "com-info" post sent once when the view is first built, and the chart from a "com-data" post
 * sent on every pull-to-refresh. Both replies arrive in onSuccess, where requestCode 0 or 1 picks
 * the branch. A period popup (week, month or half-year) sets mChartType and then starts a refresh.
 * Two tabs switch the chart between the display-count and click-count series kept from the last
 * chart reply.
 */
package com.daldavan.qtg.adintercomsys.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger.AAChartModel;
import com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger.AASeriesElement;
import com.daldavan.qtg.adintercomsys.MainActivity;
import com.daldavan.qtg.adintercomsys.MyChartActivity;
import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.adapter.HomeNullAdapter;
import com.daldavan.qtg.adintercomsys.baseclass.BaseHandlerFragment;
import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.modle.HomeChartMode;
import com.daldavan.qtg.adintercomsys.modle.HomeInfoMode;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.MyUtilsClass;
import com.daldavan.qtg.adintercomsys.utils.PrefController;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeFragment extends BaseHandlerFragment implements View.OnClickListener {
    TextView mCompanyText;
    TextView mAllMoney;

    View mHeadView;
    TextView mChooseDate;
    TextView mTodayMoney;
    TextView mVisitText;
    TextView mClickText;
    TextView mPutText;
    TextView mPlanText;
    TextView mNoPassText;
    LinearLayout mLinear2;
    LinearLayout mLinear3;
    LinearLayout mSetDateLine;
    LinearLayout mBigLinear;
    AAChartView mAChartView;
    ListView mListView;
    HomeNullAdapter mAdapter;
    PopupWindow mPopupWindow;


    View view;
    private RelativeLayout mProgressBarLayout;
    private RefreshLayout mRefreshLayout;

    private String mbNum = "0";
    private String mLastIdBNum = "0";
    String mChartType = "1";
    int mTitleSNum = 0;
    int mTitleCNum = 0;

    /**
     * Parallel per-day arrays from the last chart reply, where index i of each array refers to the
     * same day. They are static and public, so they outlive this instance and other classes can
     * read them. They stay empty until a chart reply succeeds.
     */
    public static Integer[] mSnumList = new Integer[]{};
    public static Integer[] mCnumList = new Integer[]{};
    public static String[] mTimeList = new String[]{};


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.blue, android.R.color.white);//全局设置主题颜色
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
        // The inflated view is kept in a field, so when the fragment's view is re-created the same
        // hierarchy is returned, and initView and the summary request run only once per fragment
        // instance.
        if (view == null) {
            // The formatted timestamp is only written to the debug log and has no effect on the
            // UI.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

            Date curDate = new Date(System.currentTimeMillis());//获取当前时间

            String str = formatter.format(curDate);

            Log.d("timesss", str + "");

            view = inflater.inflate(R.layout.fragment_home,
                    container, false);
            initView(view);
            getListData();
        }
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.fm_refreshLayout);
        // A pull-to-refresh reloads only the chart; the summary block is fetched once, in
        // onCreateView.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getChartData();
                // Load-more is marked finished because this screen has no paging.
                mRefreshLayout.setNoMoreData(true);
            }
        });

        mBigLinear = view.findViewById(R.id.fh_PullRefreshLayout);
        mListView = view.findViewById(R.id.fh_ListView);
        mCompanyText = view.findViewById(R.id.fh_company);

        mHeadView = getLayoutInflater().inflate(R.layout.fragment_home_head, null);
        LinearLayout mAdvertLinear = mHeadView.findViewById(R.id.advertLinner);
        mAdvertLinear.setOnClickListener(onClickListener);

        mLinear2 = mHeadView.findViewById(R.id.home_head_line2);
        // The display-count tab starts selected because each chart reply draws the display-count
        // series.
        mLinear2.setSelected(true);
        mLinear2.setOnClickListener(onClickListener);
        mLinear3 = mHeadView.findViewById(R.id.home_head_line3);
        mLinear3.setOnClickListener(onClickListener);
        mChooseDate = mHeadView.findViewById(R.id.home_head_choosedate);
        mSetDateLine = mHeadView.findViewById(R.id.fhh_setdate);
        mSetDateLine.setOnClickListener(onClickListener);

        mAllMoney = mHeadView.findViewById(R.id.fhh_allmoney);
        mTodayMoney = mHeadView.findViewById(R.id.fhh_todayMoney);
        mVisitText = mHeadView.findViewById(R.id.fhh_todayVisity);
        mClickText = mHeadView.findViewById(R.id.fhh_todayOnClick);
        mAChartView = mHeadView.findViewById(R.id.AAChartView);
        mAChartView.setOnClickListener(onClickListener);

        mPutText = mHeadView.findViewById(R.id.fhh_putCunt);
        mPlanText = mHeadView.findViewById(R.id.fhh_plan);
        mNoPassText = mHeadView.findViewById(R.id.fhh_nopass);

        // The header is attached before setAdapter, as older ListView versions require.
        // HomeNullAdapter supplies the body, so the head view carries all the visible content.
        mListView.addHeaderView(mHeadView);
        mAdapter = new HomeNullAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Posts the "com-info" request with requestCode 0, which routes the reply to case 0 of
     * onSuccess. mbNum is only ever "0" in this class.
     */
    private void getListData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        String str = formatter.format(curDate);

        Log.d("timesss", str + "");
        Body b = new Body();
        b.put("bNum", mbNum);
        BaseModel baseModel = new BaseModel(b, "com-info");
        OKHttpClient.doPost("https://app.adserver.example/ad/if.php", baseModel, this, 0);
    }

    /**
     * Posts the "com-data" request with requestCode 1. The cId comes from the stored account, and
     * the type is mChartType: "1" for the week, "2" for the month, "3" for the half-year, as set
     * by the popup.
     */
    private void getChartData() {
        Body b = new Body();
        b.put("bNum", "0");
        b.put("cId", PrefController.getAccount().getBody().cId);
        b.put("type", mChartType);
        BaseModel baseModel = new BaseModel(b, "com-data");
        OKHttpClient.doPost("https://app.adserver.example/ad/if.php", baseModel, this, 1);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onError(Exception ex, int requestCode) {
        super.onError(ex, requestCode);
        // Only the chart request (code 1) is tied to the refresh indicator, so only its failure
        // has to stop the spinner; the summary request shows no refresh state.
        if (requestCode == 1) {
            mRefreshLayout.finishRefresh();
        }
    }


    @Override
    protected void onFragmentFirstVisible() {
        // autoRefresh fires the OnRefreshListener, so the first chart request waits until the
        // fragment is first visible, while the summary request has already been sent from
        // onCreateView.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled here.
        return false;
    }


    @Override
    public void onSuccess(String response, int requestCode) {
        switch (requestCode) {

            case 0: {
                try {
                    DecimalFormat df = new DecimalFormat("0.00");
                    HomeInfoMode data = GsonUtil.fromJson(response, HomeInfoMode.class);
                    if (data.getHead().errCode == 0) {
                        mCompanyText.setText(data.getBody().name);
                        // money arrives as an integer string in hundredths, so "12345" becomes
                        // 123.45 and shows as "123.45". A non-numeric value throws, and the catch
                        // shows the error and leaves all summary views as they were.
                        double money = Integer.valueOf(data.getBody().money) / 100.0;
                        mAllMoney.setText("" + df.format(money));
                        mPutText.setText(data.getBody().num_now);
                        mPlanText.setText(data.getBody().num_plan);
                        mNoPassText.setText(data.getBody().num_rej);
                    } else {
                        ToastUtils.showShort(getContext(), data.getHead().errMsg);
                    }
                } catch (Exception e) {
                    // Routing the exception through onError hands it to the base class handling
                    // with requestCode 0, which does not touch the refresh indicator.
                    onError(e, requestCode);
                }
            }
            break;
            case 1: {
                try {
                    HomeChartMode data = GsonUtil.fromJson(response, HomeChartMode.class);
                    if (data.getHead().errCode == 0) {
                        // Each list entry adds one point per series and one category label at the
                        // same index. For example, entries with snum 3 and 5 and cnum 1 and 2 give
                        // mSnumList [3,5], mCnumList [1,2], a visit total of 8 and a click total
                        // of 3.
                        ArrayList<Integer> mSnumInfo = new ArrayList<>();
                        ArrayList<Integer> mCnumInfo = new ArrayList<>();
                        ArrayList<String> mTimesInfo = new ArrayList<>();
                        // The totals are cleared before summing, so a repeated refresh does not
                        // add to the previous period's totals.
                        mTitleSNum = 0;
                        mTitleCNum = 0;
                        for (int i = 0; i < data.getBody().list.size(); i++) {
                            HomeChartMode.BodyBean.ChartInfoData body = data.getBody().list.get(i);

                            mSnumInfo.add(body.snum);
                            mCnumInfo.add(body.cnum);
                            mTimesInfo.add(body.dstime);
                            mTitleSNum += body.snum;
                            mTitleCNum += body.cnum;
                        }
                        // The lists are copied into arrays before drawing; the click tab later
                        // redraws from mCnumList without a new request.
                        mSnumList = mSnumInfo.toArray(new Integer[mSnumInfo.size()]);
                        mCnumList = mCnumInfo.toArray(new Integer[mCnumInfo.size()]);
                        mTimeList = mTimesInfo.toArray(new String[mTimesInfo.size()]);
                        mVisitText.setText(mTitleSNum + "");
                        mClickText.setText(mTitleCNum + "");
                        setChartView(mSnumList, "展示量");
                        mRefreshLayout.finishRefresh();
                    } else {
                        // Every exit from this branch, including an error code or a parse failure,
                        // finishes the refresh, so the spinner never stays open; the chart and
                        // totals are then left as they were.
                        mRefreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishRefresh();
                }
            }
            break;
        }
    }

    /**
     * snum is drawn against mTimeList as x-axis categories, so it must have the same length. This
     * holds for the arrays built in onSuccess, which come from the same reply.
     */
    private void setChartView(Integer[] snum, String title) {
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")//图表类型
                .title("")//图标标题
                .titleFontSize(14)//设置标题字体大小
                .titleFontColor("#666666")//设置标题文字颜色
                .subtitle("")//图标副标题
                .categories(mTimeList)
                .xAxisGridLineWidth(0f)
                .yAxisTitle("")//Y轴标题
                .legendEnabled(false)//不显示底部标题
                .series(new AASeriesElement[]{//数据列
                        new AASeriesElement()
                                .name(title)//数据列名
                                .lineWidth(1f)
                                .fillOpacity(0.2f)
                                .data(snum)
                                .color("#569CE4")
                });
        mAChartView.aa_drawChartWithChartModel(aaChartModel);
    }

    /**
     * One shared listener serves the summary header and the period popup's buttons and dispatches
     * on view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.advertLinner: {
                    ((MainActivity) v.getContext()).gotoAdvertFragment();
                }
                break;
                case R.id.AAChartView: {
                    startActivity(new Intent(getActivity(), MyChartActivity.class));
                }
                break;
                case R.id.home_head_line2: {
                    // Tab switches redraw from the cached static arrays and send no network
                    // request.
                    mLinear2.setSelected(true);
                    mLinear3.setSelected(false);
                    setChartView(mSnumList, "展示量");
                }
                break;
                case R.id.home_head_line3: {
                    mLinear2.setSelected(false);
                    mLinear3.setSelected(true);
                    setChartView(mCnumList, "点击量");
                }
                break;
                case R.id.fhh_setdate: {
                    // A new popup is built on every open, replacing mPopupWindow; the hdp_* cases
                    // below can only fire from buttons wired in initPop, so the field is set by
                    // then.
                    initPop();
                    //半透明显示在PopupWindow的底部
                    mPopupWindow.showAtLocation(mBigLinear, Gravity.BOTTOM, 0, 0);
                }
                break;

                case R.id.hdp_dismiss: {
                    mPopupWindow.dismiss();
                }
                break;
                case R.id.hdp_week: {
                    // Choosing a period stores the type for getChartData, updates the label and
                    // clears the totals, then autoRefresh runs getChartData. The display tab is
                    // reselected to match the series that the coming reply draws.
                    mPopupWindow.dismiss();
                    mChartType = "1";
                    mChooseDate.setText("上周");
                    mTitleSNum = 0;
                    mTitleCNum = 0;
                    mRefreshLayout.autoRefresh();
                    mLinear2.setSelected(true);
                    mLinear3.setSelected(false);
                }
                break;
                case R.id.hdp_month: {
                    mPopupWindow.dismiss();
                    mChartType = "2";
                    mChooseDate.setText("上月");
                    mTitleSNum = 0;
                    mTitleCNum = 0;
                    mRefreshLayout.autoRefresh();
                    mLinear2.setSelected(true);
                    mLinear3.setSelected(false);
                }
                break;
                case R.id.hdp_year: {
                    mPopupWindow.dismiss();
                    mChartType = "3";
                    mChooseDate.setText("上半年");
                    mTitleSNum = 0;
                    mTitleCNum = 0;
                    mRefreshLayout.autoRefresh();
                    mLinear2.setSelected(true);
                    mLinear3.setSelected(false);
                }
                break;
            }
        }
    };


    /**
     * Builds a focusable, full-width popup with the four period buttons wired to onClickListener.
     * The activity background is dimmed to 0.5 alpha while the popup is open, and the dismiss
     * listener restores it to 1. Every way of closing the popup (a button, an outside touch or
     * back) therefore undims the background.
     */
    public void initPop() {

        View root = View.inflate(getActivity(), R.layout.home_date_pop, null);
        mPopupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        MyUtilsClass.setBackgroundAlpha(getActivity(), 0.5f);

        TextView mDismiss = root.findViewById(R.id.hdp_dismiss);
        TextView mWeek = root.findViewById(R.id.hdp_week);
        TextView mMonth = root.findViewById(R.id.hdp_month);
        TextView mYear = root.findViewById(R.id.hdp_year);
        mDismiss.setOnClickListener(onClickListener);
        mWeek.setOnClickListener(onClickListener);
        mMonth.setOnClickListener(onClickListener);
        mYear.setOnClickListener(onClickListener);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MyUtilsClass.setBackgroundAlpha(getActivity(), 1f);
            }
        });
    }

}
