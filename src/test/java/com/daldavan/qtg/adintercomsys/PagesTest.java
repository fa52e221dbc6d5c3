/*
 * Tests the pages opened from the tabs. Feedback input is checked field by field before it is
 * sent. The account page has a header row and paged entries. The daily stats screen's line chart
 * is drawn into a bitmap and inspected pixel by pixel. Native graphics mode makes Robolectric
 * render real pixels, which the chart checks depend on. Each test starts logged in.
 */
package com.daldavan.qtg.adintercomsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.daldavan.qtg.adintercomsys.fragment.AdListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The pages opened from the tabs: feedback, account details, daily stats with the line chart. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest extends ServerTest {

    @Before
    public void login() {
        loggedIn();
    }

    FeedBackActivity feedback(String content, String phone) {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.afb_backContent)).setText(content);
        ((EditText) a.findViewById(R.id.afb_userPhone)).setText(phone);
        a.findViewById(R.id.afb_send).performClick();
        return a;
    }

    @Test
    public void feedbackIsCheckedThenSent() {
        // Validation runs in order: empty content, content under 10 characters, then a missing
        // contact. None of these cases reaches the server, so its feedback list is still empty.
        feedback("", "1");
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        feedback("太短", "1");
        assertEquals("反馈内容不得少于10字！", ShadowToast.getTextOfLatestToast());
        feedback("图表加载有点慢，希望改进一下", "");
        assertEquals("请填写联系方式！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.feedback.size());
        FeedBackActivity a = feedback("图表加载有点慢，希望改进一下", "13800000000");
        await(a::isFinishing);
        assertEquals("提交成功,我们会尽快处理！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.feedback.size());
    }

    @Test
    public void accountShowsBalanceAndPagesItsEntries() {
        AccountInfoActivity a = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        ListView list = a.findViewById(R.id.fh_ListView);
        // The count is 11: one header row at index 0 plus a first page of 10 entries.
        await(() -> list.getAdapter().getCount() == 11);
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("1337.50", text(head, R.id.aclih_money));
        assertEquals("162.50", text(head, R.id.aclih_use));
        // Income entries carry a plus sign and expenses a minus, each with two decimals.
        assertEquals("+500.00元", text(list.getAdapter().getView(1, null, list), R.id.fmli_time));
        assertEquals("-13.50元", text(list.getAdapter().getView(2, null, list), R.id.fmli_time));
        ((ViewGroup) a.findViewById(R.id.fm_refreshLayout)).getChildAt(2).performClick();
        await(() -> list.getAdapter().getCount() == 13);
    }

    Bitmap lineChart(MyChartActivity a) {
        View chart = a.findViewById(R.id.chart_view);
        // The bitmap matches the chart's laid-out size, so the activity must be visible before
        // this is called.
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        return b;
    }

    @Test
    public void dailyStatsFollowTheChosenPeriodAndFeedTheLineChart() {
        MyChartActivity a = Robolectric.buildActivity(MyChartActivity.class).setup().visible().get();
        await(() -> text(a.getWindow().getDecorView(), R.id.fa_snum).equals("1877"));
        assertEquals("118", text(a.getWindow().getDecorView(), R.id.fa_cnum));
        // The chart is fed from the static arrays in AdListFragment, which the default period
        // fills with at least 7 dates and show counts.
        assertEquals("2026-12-14", AdListFragment.mTimeList[0]);
        assertEquals("2026-12-20", AdListFragment.mTimeList[6]);
        assertEquals(200, (int) AdListFragment.mSnumList[6]);
        Bitmap week = lineChart(a);
        boolean line = false;
        // Every second column is scanned from top to bottom for a pixel exactly in default_color.
        // The scan stops at the first match, which proves that the line was drawn.
        for (int x = 0; x < week.getWidth() && !line; x += 2) {
            for (int y = 0; y < week.getHeight() && !line; y++) {
                line = week.getPixel(x, y) == a.getResources().getColor(R.color.default_color);
            }
        }
        assertTrue(line);
        // The third period fills 40 dates, and the redrawn chart must differ from the earlier one.
        a.findViewById(R.id.af_radio3).performClick();
        await(() -> text(a.getWindow().getDecorView(), R.id.fa_snum).equals("11210"));
        assertEquals(40, AdListFragment.mTimeList.length);
        assertFalse(week.sameAs(lineChart(a)));
        offline();
        a.findViewById(R.id.af_radio1).performClick();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkMeansNoRequest() {
        offline();
        FeedBackActivity a = feedback("图表加载有点慢，希望改进一下", "13800000000");
        // Without a network the feedback page shows a not-connected toast and stays open, and no
        // feedback reaches the server.
        assertTrue(ShadowToast.showedToast("网络未连接，请检查您的网络"));
        assertFalse(a.isFinishing());
        assertEquals(0, server.feedback.size());
    }
}
