/*
 * Drives LoginActivity through its form: it types into the account and password fields, clicks
 * login, and checks what follows. Depending on the test, that is the started activity, the stored
 * preferences or the latest toast. The successful and wrong-password cases wait on a condition
 * because their outcome arrives after the click. The empty-field and offline cases assert right
 * after the click.
 */
package com.daldavan.qtg.adintercomsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.daldavan.qtg.adintercomsys.utils.PrefController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    LoginActivity login(String account, String password) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.al_acount)).setText(account);
        ((EditText) a.findViewById(R.id.al_password)).setText(password);
        a.findViewById(R.id.al_loginbtn).performClick();
        return a;
    }

    @Test
    public void rightPasswordOpensMainAndKeepsTheAccount() {
        LoginActivity a = login("13800000000", "123456");
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The uid is read from the "config" file, which is where BaseModel takes the uid that it
        // sends with every request.
        assertEquals("1001", PrefController.loadParam("config", "uid"));
        assertEquals("示例传媒有限公司", PrefController.loadParam("config", "uname"));
        // cId comes from the whole login reply, which is stored as JSON under the current account.
        assertEquals("1", PrefController.getAccount().getBody().cId);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity a = login("13800000000", "654321");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login must leave no stored account.
        assertNull(PrefController.getAccount());
    }

    @Test
    public void emptyFieldsAreAskedForBeforeAnyRequest() {
        // Each missing field is reported by a toast as soon as login is clicked, with no waiting,
        // so the check happens before any request.
        login("", "x");
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        login("13800000000", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestHidesTheProgressAndSaysSo() {
        offline();
        LoginActivity a = login("13800000000", "123456");
        // After a failed request the progress bar must be GONE, not left spinning.
        assertEquals(View.GONE, a.findViewById(R.id.fh_progressbar).getVisibility());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
