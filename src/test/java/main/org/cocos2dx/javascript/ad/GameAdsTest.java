/*
 * Exercises AppActivity's static ad calls and the InterstitialAd class. The checks cover views
 * added to the activity's content frame, dialogs recorded by ShadowDialog, and log entries under
 * the LJJ and evalString tags. Each test starts a fresh game and idles the main looper, so ad
 * callbacks posted to it run before the assertions.
 */
package main.org.cocos2dx.javascript.ad;

import static main.org.cocos2dx.javascript.GameTestSupport.idle;
import static main.org.cocos2dx.javascript.GameTestSupport.idleFor;
import static main.org.cocos2dx.javascript.GameTestSupport.scripts;
import static main.org.cocos2dx.javascript.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldavex.hyy.R;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import main.org.cocos2dx.javascript.App;
import main.org.cocos2dx.javascript.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void bannerShowsAtTheBottomWhenReadyAndHideBannerRemovesIt() {
        AppActivity game = startGame().get();
        AppActivity.banner("banner");
        // The banner container is the last child added to the content frame.
        FrameLayout banner = (FrameLayout) content(game).getChildAt(content(game).getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The banner stays hidden until its ad loads; one idle later it must be visible with
        // exactly one ad view inside.
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        // Hiding is checked by the container losing its ad view.
        AppActivity.hideBanner("");
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void templateAdFillsTheCentredContainerWhenIsAdIsOnAndHidesOnRequest() {
        AppActivity game = startGame().get();
        // UMInit sets the remote config defaults. This test needs them so that isAd reads as on
        // before the template ad is requested.
        App.UMInit();
        AppActivity.showNativeAd("");
        idle();
        LinearLayout llContent = game.findViewById(R.id.ll_content);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) llContent.getLayoutParams()).gravity);
        assertTrue(llContent.getChildAt(0) instanceof VivoNativeExpressView);

        AppActivity.hideNativeAd("");
        assertEquals(View.GONE, llContent.getVisibility());
        assertEquals(0, llContent.getChildCount());

        int before = content(game).getChildCount();
        // loadCp followed by showBottomNativeAd must add exactly two views to the content frame.
        AppActivity.loadCp("");
        AppActivity.showBottomNativeAd("");
        idle();
        assertEquals(before + 2, content(game).getChildCount());
    }

    @Test
    public void interstitialEvenNumberShowsVideoOddNumberShowsImage() {
        AppActivity game = startGame().get();
        // The parity of the third argument picks the format: an even number shows a video
        // interstitial and an odd one an image interstitial. Both show a dialog. Video starts are
        // counted from onVideoStart entries under the LJJ tag, so the count stays at 1 after the
        // odd call.
        new InterstitialAd().loadInterstitialAd(game, "image", 2);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, videoStarts());

        ShadowDialog.reset();
        new InterstitialAd().loadInterstitialAd(game, "image", 1);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, videoStarts());
    }

    private static int videoStarts() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LJJ")) {
            n += item.msg.equals("onVideoStart") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void iconShowsFromTheFourthCallFiftyAboveTheGivenYAndHides() {
        AppActivity game = startGame().get();
        // The first three calls must show nothing; the icon appears from the fourth call on.
        for (int i = 0; i < 3; i++) {
            AppActivity.showIconAd("100", "300");
            idle();
        }
        assertTrue(icons(game).isEmpty());

        AppActivity.showIconAd("100", "300");
        idle();
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) icons(game).get(0).getLayoutParams();
        assertEquals(100, at.leftMargin);
        // The top margin is the given y minus 50, so 300 becomes 250, while x 100 is used as it
        // is.
        assertEquals(250, at.topMargin);

        AppActivity.showIconAd("left", "60");
        idle();
        at = (FrameLayout.LayoutParams) icons(game).get(1).getLayoutParams();
        // An x of "left" gives a left margin of 0, and a y of 60 gives 60 - 50 = 10.
        assertEquals(0, at.leftMargin);
        assertEquals(10, at.topMargin);

        AppActivity.hideIconAd("");
        // With two icons shown, hideIconAd must leave one of them in the frame.
        assertEquals(1, icons(game).size());
    }

    /**
     * Icons are found as the TextView children of the content frame.
     */
    private static List<View> icons(Activity activity) {
        List<View> out = new ArrayList<>();
        ViewGroup content = content(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                out.add(content.getChildAt(i));
            }
        }
        return out;
    }

    @Test
    public void rewardVideoRunsTheGivenScriptOnlyWhenWatchedToTheEnd() {
        startGame();
        String reward = "cc.find('Canvas').getComponent('shop').reward(2)";
        AppActivity.loadVideo(reward);
        idle();
        // The dialog is dismissed before the video ends, and then the full video length runs out.
        // The reward must still not be given.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(UnifiedVivoRewardVideoAd.VIDEO_MILLIS);
        assertFalse(scripts().contains(reward));

        AppActivity.loadVideo(reward);
        idle();
        assertFalse(scripts().contains(reward));
        // The reward script must not run until VIDEO_MILLIS of simulated time has passed.
        idleFor(UnifiedVivoRewardVideoAd.VIDEO_MILLIS);
        assertTrue(scripts().contains(reward));
    }
}
