/*
 * Base for the app's Robolectric tests. Each test class shares one AdServer, which reads its
 * replies from the data file; its address is published in the adsys.server system property before
 * any test runs, and the server is stopped after the last one. The helpers set up state that
 * activities read: saved preferences as after a login, and a missing active network. await lets
 * replies that arrive on background threads and are posted to the main looper reach their
 * callbacks while the test thread waits.
 */
package com.daldavan.qtg.adintercomsys;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.modle.UserModel;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.PrefController;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AdServer;

/** Runs the app under Robolectric against the stand-in server from stubs/, on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Static so that the one server started in startServer serves every test of the class and is
     * stopped once in stopServer.
     */
    static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer("stubs/adsys-data.json");
        // Port 0 lets the OS pick any free port, and start returns the port it got, which goes
        // into the URL.
        System.setProperty("adsys.server", "http://127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What LoginActivity stores after the stand-in accepts 13800000000 / 123456. */
    static void loggedIn() {
        PrefController.storageParam("config", "uid", "1001");
        PrefController.storageParam("config", "uname", "示例传媒有限公司");
        // Shaped like the server's reply to a successful login: head errCode 0, and a body with
        // uId, cId and company.
        PrefController.storageAccount(GsonUtil.fromJson(
                "{head:{errCode:0},body:{uId:'1001',cId:'1',company:'示例传媒有限公司'}}", UserModel.class));
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) PekingApplication.getPekingAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if id
        // is not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the replies have come in and the condition holds. */
    static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time and checks about every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the callbacks that were posted to the main looper, so the condition can
            // see their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError, so the test fails here rather than going on with stale
        // state.
        fail("timed out");
    }
}
