/*
 * Fetches daily display and click statistics for a chosen period and draws them as two area charts
 * with running totals. onCreateView inflates the layout once and requests the default period. Each
 * radio button changes the period code, zeroes the totals and asks again. onSuccess sorts the
 * entries by date, rebuilds the static arrays and sums the totals, then initView binds the totals,
 * listeners and charts and asks a MyChartActivity host to rebuild its own view. Because onSuccess
 * adds onto the totals, they must be zeroed before every request.
 */
package com.daldavan.qtg.adintercomsys.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger.AAChartModel;
import com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger.AASeriesElement;
import com.daldavan.qtg.adintercomsys.MyChartActivity;
import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.PekingStringCallBack;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.modle.AdListModel;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.PrefController;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdListFragment extends Fragment implements PekingStringCallBack {

    /**
     * Cached so the layout is inflated and data is requested only once per instance, even when the
     * view is created again.
     */
    private View view;

    /**
     * Period code sent as "t"; the three radio buttons set "1", "2" and "3".
     */
    String mTimeQuan = "1";

    /**
     * These static arrays are shared by every instance and replaced as a whole on each successful
     * reply; they stay empty until the first one.
     */
    public static Integer[] mSnumList = {};
    public static Integer[] mCnumList = {};
    public static String[] mTimeList = {};

    String mTitleText = "展示次数总计：";
    /**
     * Sums built in onSuccess and shown both in the header text and in the chart titles.
     */
    int mTitleSNum = 0;
    int mTitleCNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_adlist, container, false);
            getData();
        }
        return view;
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {

        //总数
        ((TextView) view.findViewById(R.id.fa_snum)).setText(mTitleSNum + "");
        ((TextView) view.findViewById(R.id.fa_cnum)).setText(mTitleCNum + "");

        // initView runs after every successful reply, so these listeners are attached again each
        // time.
        RadioButton mRadio1 = view.findViewById(R.id.af_radio1);
        RadioButton mRadio2 = view.findViewById(R.id.af_radio2);
        RadioButton mRadio3 = view.findViewById(R.id.af_radio3);

        //添加点击事件
        mRadio1.setOnClickListener(onClick);
        mRadio2.setOnClickListener(onClick);
        mRadio3.setOnClickListener(onClick);

        // The x-axis labels come from mTimeList and the values from mSnumList, paired by index
        // after the date sort.
        AAChartView aaChartView = view.findViewById(R.id.AAChartView);
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    //圆滑的曲线不断裂的面积图
                .title("总展示次数：" + mTitleSNum)
                .titleFontSize(14f)
                .titleFontColor("#666666")
                .subtitle("")
                .categories(mTimeList)
                .xAxisGridLineWidth(0f)//设置X轴长线轴 0 为隐藏
                .yAxisTitle("展示次数")
                .legendEnabled(false)
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name("展示次数")
                                .lineWidth(1f)
                                .fillOpacity(0.2f)
                                .data(mSnumList).color("#569CE4")
                });

        //aaChartModel 图形初始化设置
        aaChartView.aa_drawChartWithChartModel(aaChartModel);


        //点击次数
        AAChartView aaChartView1 = view.findViewById(R.id.AAChartView1);
        // Same setup as the display chart, but it plots mCnumList and uses the click total in its
        // title.
        AAChartModel aaChartModel1 = new AAChartModel()
                .chartType("areaspline")    //圆滑的曲线不断裂的面积图
                .title("总点击次数：" + mTitleCNum)
                .titleFontSize(14f)
                .titleFontColor("#666666")
                .subtitle("")
                .categories(mTimeList)
                .xAxisGridLineWidth(0f)//设置X轴长线轴 0 为隐藏
                .yAxisTitle("点击次数")
                .legendEnabled(false)
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name("点击次数")
                                .lineWidth(1f)
                                .fillOpacity(0.2f)
                                .data(mCnumList).color("#569CE4")
                });
        //aaChartModel1 图形初始化设置
        aaChartView1.aa_drawChartWithChartModel(aaChartModel1);
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every case zeroes both totals before getData because onSuccess adds onto them.
            // Example: without zeroing, a previous total of 40 followed by a reply summing to 25
            // would show 65.
            switch (view.getId()) {
                case R.id.af_radio1:
                    mTimeQuan = "1";
                    mTitleSNum = 0;
                    mTitleCNum = 0;
                    getData();
                    mTitleText = "上周";

                    break;
                case R.id.af_radio2:
                    mTimeQuan = "2";
                    mTitleSNum = 0;
                    mTitleCNum = 0;
                    getData();
                    mTitleText = "上月";
                    break;
                case R.id.af_radio3:
                    mTimeQuan = "3";
                    mTitleSNum = 0;
                    mTitleCNum = 0;
                    mTitleText = "上半年";
                    getData();

                    break;
            }
        }
    };

    /**
     * 从服务器获取每日统计数据
     */
    private void getData() {

        // bNum is fixed at "0", and cId comes from the stored account, so an account must be saved
        // before this runs.
        Body body = new Body();
        body.put("bNum", "0");
        body.put("cId", PrefController.getAccount().getBody().cId);
        body.put("t", mTimeQuan);

        // Request id 0; the reply comes back to this fragment's onSuccess or onError.
        OKHttpClient.doPost("https://app.adsys.example/ad/if.php", new BaseModel(body, "dayStatis"), this, 0);
    }


    @Override
    public void onSuccess(String content, int id) {
        try {

            AdListModel model = GsonUtil.fromJson(content, AdListModel.class);
            // A nonzero errCode shows the server's errMsg and leaves the charts and arrays
            // unchanged.
            if (model.getHead().errCode == 0) {

                ArrayList<Integer> mSnumListInter = new ArrayList<>();
                ArrayList<Integer> mCnumListInter = new ArrayList<>();
                ArrayList<String> mTimeListInter = new ArrayList<>();

                // The list is sorted in place; the returned list is the same object.
                List<AdListModel.BodyBean> bodyBeans = sortByDate(model.getBody());
                for (int i = 0; i < bodyBeans.size(); i++) {
                    mSnumListInter.add(bodyBeans.get(i).sNum);
                    mCnumListInter.add(bodyBeans.get(i).cNum);
                    mTimeListInter.add(bodyBeans.get(i).dsTime);
                    // Example: entries with sNum 3 and 5 raise mTitleSNum by 8.
                    mTitleSNum += bodyBeans.get(i).sNum;
                    mTitleCNum += bodyBeans.get(i).cNum;
                }

                mSnumList = mSnumListInter.toArray(new Integer[mSnumListInter.size()]);
                mCnumList = mCnumListInter.toArray(new Integer[mCnumListInter.size()]);
                mTimeList = mTimeListInter.toArray(new String[mTimeListInter.size()]);

                // Redraws using the cached view field, not a view passed in.
                initView(view);
                if (getActivity() instanceof MyChartActivity) {
                    ((MyChartActivity) getActivity()).initView();
                }
            } else {
                ToastUtils.showShort(getContext(), model.getHead().errMsg);
            }
        } catch (Exception e) {
            // Any failure in parsing, sorting or drawing is sent to onError and shows the toast.
            onError(e, id);
        }


    }

    //按日期升序排列
    public List<AdListModel.BodyBean> sortByDate(List<AdListModel.BodyBean> list) {
        // Exchange sort: each element i is compared with every later j and swapped when j is
        // earlier. Example: days 03, 01, 02 become 01, 03, 02 after i=0 and 01, 02, 03 after i=1.
        // Both dates are parsed again on every comparison.
        AdListModel.BodyBean r = new AdListModel.BodyBean();//声明一个临时变量，用于交换的时候用。
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                // A dsTime that fails to parse gives null here, and the resulting exception from
                // before() ends up in onError through onSuccess's catch.
                Date data1 = parseServerTime(list.get(i).dsTime, "yyyy-MM-dd");
                Date data2 = parseServerTime(list.get(j).dsTime, "yyyy-MM-dd");
                if (data2.before(data1)) {
                    r = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, r);
                }
            }
        }
        return list;
    }

    /**
     * Returns null for any input that fails to parse, including a null string, because every
     * exception is caught.
     */
    public static Date parseServerTime(String strTime, String strFormat) {
        if (strFormat == null || strFormat.isEmpty()) {
            // A null or empty format falls back to a full date-time pattern.
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.CHINESE);
        // Parsing always uses a fixed +8 hour offset, whatever the device's time zone is.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = sdf.parse(strTime);
        } catch (Exception e) {
            date = null;
        }

        return date;
    }

    @Override
    public void onError(Exception e, int id) {
        // Shows a short toast only; the exception is neither logged nor rethrown.
        ToastUtils.showShort(getContext(), "网络错误");
    }


}
