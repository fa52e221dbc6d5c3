/*
 * Hosts the four main screens in a FragmentTabHost, with one tab each for HomeFragment,
 * AdvertFragment, MessageFragment and MyInfoFragment. onCreate builds each tab's indicator from
 * the icon and label arrays, whose order must match the fragment list. A tab-change listener
 * retints every indicator so the current tab is blue and the rest are grey. gotoAdvertFragment
 * switches to the second tab, and a double back press within two seconds closes the activity.
 */
package com.daldavan.qtg.adintercomsys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavan.qtg.adintercomsys.baseclass.BaseHandlerFragment;
import com.daldavan.qtg.adintercomsys.baseclass.BaseHandlerInterface;
import com.daldavan.qtg.adintercomsys.fragment.AdvertFragment;
import com.daldavan.qtg.adintercomsys.fragment.HomeFragment;
import com.daldavan.qtg.adintercomsys.fragment.MessageFragment;
import com.daldavan.qtg.adintercomsys.fragment.MyInfoFragment;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BaseHandlerInterface {
    /**
     * These fields are filled by MainActivity_ViewBinding when ButterKnife.bind runs. They are
     * package-private because that class assigns them directly.
     */
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    String blueColor = "#569CE4";

    int[] ivTabs;
    String[] tvTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // clzs only sets the loop count, while list supplies the fragment for each tab, so both
        // must hold the same four classes in the same order.
        Class[] clzs = {
                HomeFragment.class, AdvertFragment.class, MessageFragment.class, MyInfoFragment.class
        };
        List<Class> list = new ArrayList<>();
        list.add(HomeFragment.class);
        list.add(AdvertFragment.class);
        list.add(MessageFragment.class);
        list.add(MyInfoFragment.class);

        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // The icon and label arrays are indexed by tab position and must be set before the loop,
        // because getIndicatorView reads them.
        ivTabs = new int[]{
                R.mipmap.main_icon_home,
                R.mipmap.main_icon_repform,
                R.mipmap.main_icon_msg,
                R.mipmap.main_icon_my};

        tvTabs = new String[]{"首页", "推广", "消息", "我的"};

        // 循环生成多个tab按钮
        for (int i = 0; i < clzs.length; i++) {
            // Tab tags are the positions as strings, "0" to "3".
            TabHost.TabSpec ts = tabhost.newTabSpec(i + "").setIndicator(getIndicatorView(i));
            tabhost.addTab(ts, list.get(i), null);
        }

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // 点中哪个tab按钮哪个就亮
                tabChange(tabId);
            }
        });
    }

    private void tabChange(String tabId) {
        // The current index comes from the host rather than from tabId. Each child of the tab
        // widget up to ivTabs.length must be an indicator inflated by getIndicatorView, or the
        // lookups below find nothing.
        int check = tabhost.getCurrentTab();
        for (int i = 0; i < ivTabs.length; i++) {
            View tabItem = tabhost.getTabWidget().getChildAt(i);
            ImageView ic = tabItem.findViewById(R.id.ivTab);
            TextView tv = tabItem.findViewById(R.id.tvTab);
            if (i == check) {
                ic.setColorFilter(Color.parseColor(blueColor));
                tv.setTextColor(Color.parseColor(blueColor));
            } else {
                ic.setColorFilter(Color.parseColor("#888888"));
                tv.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    private View getIndicatorView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main_tab_item, null, false);
        ImageView iv = view.findViewById(R.id.ivTab);
        TextView tv = view.findViewById(R.id.tvTab);

        iv.setImageResource(ivTabs[i]);
        tv.setText(tvTabs[i]);
        // Only the first tab starts blue, matching the host's initial tab. The other tabs keep the
        // layout's default colour until tabChange runs.
        if (i == 0) {
            iv.setColorFilter(Color.parseColor(blueColor));
            tv.setTextColor(Color.parseColor(blueColor));
        }

        return view;
    }

    @Override
    public void setSelectedFragment(BaseHandlerFragment baseHandlerFragment) {

    }

    public void gotoAdvertFragment(){
        // Index 1 is AdvertFragment in the order used by onCreate.
        tabhost.setCurrentTab(1);
    }

    private long firstTime=0;
    //连按两次返回退出
    @Override
    public void onBackPressed() {
        long secondTime=System.currentTimeMillis();
        // Same two-second double-press rule as in LoginActivity.
        if(secondTime-firstTime>2000){
            ToastUtils.showShort(this,"再按一次退出程序");
            firstTime=secondTime;
        }else{
            finish();
        }
    }
}
