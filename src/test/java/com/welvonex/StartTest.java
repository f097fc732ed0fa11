/*
 * Robolectric tests of where the app goes from its splash screen. launch() builds SplashActivity,
 * advances the main looper by 2.5 s so the splash's delayed routing can run, then starts whatever
 * activity the splash asked for through TestSupport.follow. A signed-in driver must land on
 * MainActivity with HomeFragment in its container and a DrawerLayout. A signed-out launch must
 * land on the introduction, whose Skip and Login links start MainActivity or LoginActivity and
 * finish the introduction. The Backend rule signs out before each test, so only signInAsDriver
 * changes the route.
 */
package com.welvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import com.welvonex.ui.activity.AppIntroductionActivity;
import com.welvonex.ui.activity.LoginActivity;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.activity.SplashActivity;
import com.welvonex.ui.fragment.HomeFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 and 2: launch routing and the introduction's Skip and Login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private Activity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles by virtual time, not real time; if the splash has started nothing by 2500 ms,
        // follow has no intent to read and the test fails.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return TestSupport.follow(splash);
    }

    @Test
    public void signedInLaunchReachesMainWithHomeAndDrawer() throws Exception {
        TestSupport.signInAsDriver();
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        // The fragment is looked up by container id, so this checks what is showing in
        // main_container, whatever its tag.
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
    }

    @Test
    public void introductionSkipOpensMainAsGuest() throws Exception {
        Activity intro = launch();
        assertEquals(AppIntroductionActivity.class, intro.getClass());
        intro.findViewById(R.id.tv_intro_skip).performClick();
        Activity main = TestSupport.follow(intro);
        assertEquals(MainActivity.class, main.getClass());
        // Finishing means the introduction is not left under the screen it opened.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introductionLoginOpensLogin() throws Exception {
        Activity intro = launch();
        intro.findViewById(R.id.tv_intro_login).performClick();
        assertEquals(LoginActivity.class, TestSupport.follow(intro).getClass());
        assertTrue(intro.isFinishing());
    }
}
