/*
 * Runs AppActivity under Robolectric and checks the static entry points the game calls: the exit
 * dialog and its on/off switch, the five-star store link with its one-time callback, the network,
 * WeChat and analytics helpers, and the terms and privacy pages. The back-press switch is static,
 * so @Before turns it on and every test starts from the same state. Engine scripts are read from
 * the evalString log through GameTestSupport.
 */
package main.org.cocos2dx.javascript;

import static main.org.cocos2dx.javascript.GameTestSupport.idle;
import static main.org.cocos2dx.javascript.GameTestSupport.nextStartedActivity;
import static main.org.cocos2dx.javascript.GameTestSupport.scripts;
import static main.org.cocos2dx.javascript.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import main.org.cocos2dx.javascript.privacy.PrivacyPolicyActivity;
import main.org.cocos2dx.javascript.privacy.TermsActivity;
import main.org.cocos2dx.javascript.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void backOn() {
        AppActivity.setBackPressedOn();
    }

    @Test
    public void startShowsEngineViewRegistersWeChatAndEveryResumeClosesReviveScreen() {
        ActivityController<AppActivity> game = startGame();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertNotNull(AppActivity.wx_api);
        // After start the log must hold exactly one script, closeFuhuo. One more pause and resume
        // must add a second copy.
        assertEquals(Collections.singletonList(Constants.closeFuhuo), scripts());

        game.pause().resume();
        idle();
        assertEquals(2, Collections.frequency(scripts(), Constants.closeFuhuo));
    }

    @Test
    public void backShowsExitDialogUnlessTurnedOffThenRunsTheGivenScript() {
        ActivityController<AppActivity> game = startGame();
        game.get().onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and leaves the game running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(game.get().isFinishing());

        String pause = "cc.find('Canvas').getComponent('game').pause()";
        AppActivity.setBackPressedOff(pause);
        // Clears the recorded dialog, so the null check below can tell that no new dialog
        // appeared.
        ShadowAlertDialog.reset();
        game.get().onBackPressed();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(scripts().contains(pause));

        AppActivity.setBackPressedOn();
        game.get().onBackPressed();
        // The positive button confirms the exit, and the activity must then be finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void fiveStarReviewOpensStoreAndRunsCallbackOnceOnReturn() {
        ActivityController<AppActivity> game = startGame();
        String callback = "cc.find('Canvas').getComponent('game').wuxingReward()";
        AppActivity.wuxingGood(callback);
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.eldavex.tank.vivo", store.getDataString());

        // There are two return trips from the store. The callback must run on the first resume
        // only, so its count stays at 1.
        game.pause().resume();
        idle();
        game.pause().resume();
        idle();
        assertEquals(1, Collections.frequency(scripts(), callback));
    }

    @Test
    public void smallQueriesAnalyticsAndPages() {
        startGame();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("vivo", AppActivity.getFlavor());

        // A null context must count as offline rather than throw.
        assertFalse(AppActivity.isNetworkConnected(null));
        assertTrue(AppActivity.isNetworkConnected(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the check must report false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppActivity.isNetworkConnected(context));

        // Robolectric's package manager has no com.tencent.mm at first, so WeChat reads as absent
        // until the package is installed below.
        assertFalse(AppActivity.isWeixinAvilible(context));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(weChat);
        assertTrue(AppActivity.isWeixinAvilible(context));

        AppActivity.hideSplash();
        AppActivity.umEvent("level_start");
        idle();
        // umEvent must log its event id under the DXYXX tag. Only the last entry is compared, so
        // earlier entries under that tag do not matter.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("DXYXX");
        assertEquals("level_start", logged.get(logged.size() - 1).msg);

        AppActivity.showTerms();
        // Each page request must start its activity. The intents are read back in order from
        // Robolectric's queue of started activities.
        assertEquals(TermsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        AppActivity.showPrivacy();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
