/*
 * Runs SplashActivity under Robolectric and checks the four ways it leaves for AppActivity: the
 * ad's time running out, the skip button, a failed load with no network, and coming back from the
 * background. Each ad test first waits until the splash container shows exactly one ad view. Back
 * presses while the ad shows must change nothing.
 */
package main.org.cocos2dx.javascript.ad;

import static main.org.cocos2dx.javascript.GameTestSupport.idle;
import static main.org.cocos2dx.javascript.GameTestSupport.idleFor;
import static main.org.cocos2dx.javascript.GameTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eldavex.hyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import main.org.cocos2dx.javascript.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * nextStartedActivity can give null (see the back test), so when no activity was started,
     * next.getComponent() throws instead of failing an assertion.
     */
    private static void assertWentToGame(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        Intent next = nextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Lets pending work run, then requires the container to be visible with one child, the ad
     * view, which is returned for later checks.
     */
    private static ViewGroup shownAd(SplashActivity splash) {
        idle();
        ViewGroup container = splash.findViewById(R.id.container_splash_ad_view);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        return container;
    }

    @Test
    public void adShowsThenTimeOverGoesToGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = shownAd(splash);
        assertFalse(splash.isFinishing());
        // After 5000 ms of idle time the ad must be gone: the container is hidden and emptied
        // before the game starts.
        idleFor(5000);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertWentToGame(splash);
    }

    @Test
    public void skipRemovesTheAdAndGoesToGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = shownAd(splash);
        // The ad view is a ViewGroup whose child at index 1 is taken as the skip button, so
        // reordering the ad's children breaks this cast and click.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ((Button) ad.getChildAt(1)).performClick();
        assertEquals(0, container.getChildCount());
        assertWentToGame(splash);
    }

    @Test
    public void failedLoadGoesToGame() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network gives the failed-load case; the splash must then go to the
        // game without the shownAd checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertWentToGame(splash);
    }

    @Test
    public void backIsSwallowedWhileTheAdShowsAndReturningFromBackgroundGoesToGame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shownAd(splash);
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(nextStartedActivity());

        // A pause followed by a resume, as when the app returns from the background, must send the
        // splash on to the game.
        controller.pause().resume();
        assertWentToGame(splash);
    }
}
