/*
 * Each test starts logged in with a visible MainActivity. It then switches tabs, clicks views, and
 * reads TextViews and list row counts, waiting on a condition where a reply arrives later. rows
 * counts data rows only, leaving out header views. popupClick clicks a view inside the most
 * recently shown PopupWindow, which is how the date and filter menus are driven.
 */
package com.daldavan.qtg.adintercomsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.utils.PrefController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's four tabs: home, adverts, messages and my info. */
public class MainTest extends ServerTest {
    MainActivity a;

    @Before
    public void open() {
        loggedIn();
        // visible() attaches the window, which the popups and getDecorView lookups rely on.
        a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    int rows(int listId) {
        ListView list = a.findViewById(listId);
        // Example: with one header view and an adapter count of 11, rows gives 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    void popupClick(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void homeShowsTheCompanyAndItsStatsForTheChosenRange() {
        // The test waits for the first home figure to appear, then asserts the others directly.
        await(() -> text(a.getWindow().getDecorView(), R.id.fhh_todayVisity).equals("1877"));
        assertEquals("118", text(a.getWindow().getDecorView(), R.id.fhh_todayOnClick));
        assertEquals("示例传媒有限公司", text(a.getWindow().getDecorView(), R.id.fh_company));
        // The balance is shown with two decimals.
        assertEquals("1337.50", text(a.getWindow().getDecorView(), R.id.fhh_allmoney));
        assertEquals("6", text(a.getWindow().getDecorView(), R.id.fhh_putCunt));
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.fhh_plan));
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.fhh_nopass));
        a.findViewById(R.id.fhh_setdate).performClick();
        // Choosing the month range must both refresh the counts and change the range label.
        popupClick(R.id.hdp_month);
        await(() -> text(a.getWindow().getDecorView(), R.id.fhh_todayVisity).equals("8445"));
        assertEquals("630", text(a.getWindow().getDecorView(), R.id.fhh_todayOnClick));
        assertEquals("上月", text(a.getWindow().getDecorView(), R.id.home_head_choosedate));
        a.findViewById(R.id.AAChartView).performClick();
        assertEquals(MyChartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.advertLinner).performClick();
        // The advert link switches MainActivity to tab 1.
        assertEquals(1, a.tabhost.getCurrentTab());
    }

    @Test
    public void aFailedHomeRefreshStopsAndSaysSo() {
        offline();
        a.findViewById(R.id.fhh_setdate).performClick();
        popupClick(R.id.hdp_month);
        // With the network off, the refresh must stop, with the refresh layout's first child GONE,
        // and a network error toast must be shown.
        assertEquals(View.GONE, ((ViewGroup) a.findViewById(R.id.fm_refreshLayout)).getChildAt(0).getVisibility());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advertsPageFilterAndEnd() {
        a.tabhost.setCurrentTab(1);
        await(() -> rows(R.id.fa_ListView) == 10);
        View footer = ((View) a.findViewById(R.id.fa_ListView).getParent()).findViewById(R.id.fm_refreshLayout);
        // The footer's third child is the load-more control, and it is clicked twice.
        View more = ((android.view.ViewGroup) footer).getChildAt(2);
        more.performClick();
        // The first page gives 10 rows and the second adds 2. The third click leaves the count at
        // 12 and changes the control's text.
        await(() -> rows(R.id.fa_ListView) == 12);
        more.performClick();
        await(() -> ((TextView) more).getText().toString().equals("没有更多数据了"));
        assertEquals(12, rows(R.id.fa_ListView));
        a.findViewById(R.id.adver_radio2).performClick();
        // A filter radio and then a popup option each narrow the list. The empty-data view must
        // stay hidden while rows remain.
        await(() -> rows(R.id.fa_ListView) == 6);
        a.findViewById(R.id.fa_chooseWay).performClick();
        popupClick(R.id.acw_2);
        await(() -> rows(R.id.fa_ListView) == 2);
        assertEquals(View.GONE, a.findViewById(R.id.all_data_null).getVisibility());
    }

    @Test
    public void messagesFilterByType() {
        a.tabhost.setCurrentTab(2);
        await(() -> rows(R.id.fh_ListView) == 6);
        a.findViewById(R.id.af_radio2).performClick();
        await(() -> rows(R.id.fh_ListView) == 2);
        ListView list = a.findViewById(R.id.fh_ListView);
        // The first row after filtering is built through the adapter and its title is checked.
        assertEquals("系统通知", text(list.getAdapter().getView(0, null, list), R.id.fmli_title));
    }

    @Test
    public void aCompanyWithoutMessagesSeesTheEmptyText() {
        // Changing the stored uid changes the uid that every later request sends, so the messages
        // tab loads for another company with no messages.
        PrefController.storageParam("config", "uid", "1002");
        a.tabhost.setCurrentTab(2);
        await(() -> a.findViewById(R.id.all_data_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myInfoOpensItsPagesAndLogsOut() {
        a.tabhost.setCurrentTab(3);
        // Idling the main looper runs the work posted when the tab opened, so the name is shown
        // before it is asserted.
        shadowOf(a.getMainLooper()).idle();
        assertEquals("示例传媒有限公司", text(a.getWindow().getDecorView(), R.id.fm_name));
        a.findViewById(R.id.fm_accountInfo).performClick();
        assertEquals(AccountInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.fm_hideHttp).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("隐私政策", web.getStringExtra("pageName"));
        // The intent is replayed into a real WebActivity to check that the page title comes from
        // the pageName extra.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("隐私政策", text(page.getWindow().getDecorView(), R.id.web_pageName));
        a.findViewById(R.id.fm_signOutlogin).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
        assertEquals(null, PrefController.getAccount());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
