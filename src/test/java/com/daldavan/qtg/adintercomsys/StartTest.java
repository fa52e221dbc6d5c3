/*
 * Drives StarPageActivity through its three start paths and checks which activity it starts next,
 * using the shadow's record of started intents. On a first run the consent panel is visible;
 * agreeing opens LoginActivity and leaves isfirst saved, and declining finishes the activity. Once
 * isfirst is saved, it opens LoginActivity, or opens MainActivity and finishes when login
 * preferences exist. The first test also renders the window with native graphics on a 360x640 dp
 * xhdpi screen.
 */
package com.daldavan.qtg.adintercomsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daldavan.qtg.adintercomsys.utils.PrefController;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: StarPageActivity, the launcher. Leaves target/start.png of what it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends ServerTest {

    @Test
    public void firstStartAsksForConsentThenOpensLogin() throws Exception {
        // visible() attaches the window, so the decor view is laid out; without it, width and
        // height would be 0 and createBitmap would throw.
        StarPageActivity a = Robolectric.buildActivity(StarPageActivity.class).setup().visible().get();
        View v = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.asp_linlayout).getVisibility());
        // At xhdpi (density 2), the 360x640 dp screen gives a bitmap of up to 720x1280 pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        a.findViewById(R.id.asp_arrgBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("isfirst", PrefController.loadParam("config", "isfirst"));
    }

    @Test
    public void laterStartsGoToLoginOrStraightToMain() {
        // Robolectric clears preferences between tests, so this flag has to be seeded to make this
        // a later start.
        PrefController.storageParam("config", "isfirst", "isfirst");
        StarPageActivity a = Robolectric.buildActivity(StarPageActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Adds uid, uname and the account, so the second StarPageActivity below takes the
        // logged-in path.
        loggedIn();
        a = Robolectric.buildActivity(StarPageActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineCloses() {
        // No flag is saved in this test, so the consent panel with its decline button is showing.
        StarPageActivity a = Robolectric.buildActivity(StarPageActivity.class).setup().get();
        a.findViewById(R.id.asp_dissBtn).performClick();
        assertTrue(a.isFinishing());
    }
}
