/*
 * Drives the privacy-consent launch through DialogActivity. On a first launch, or when the stored
 * version code is not 8, a PrivacyDialog appears at 85% of the screen width. Agreeing stores the
 * consent flag and the version code through SPUtil and, after idling, starts SplashActivity. Exit
 * opens a second dialog whose exit finishes with no consent and whose enter agrees. Both dialogs
 * carry two links, which must open TermsActivity and PrivacyPolicyActivity showing their text.
 * ShadowDialog.getLatestDialog supplies the dialog in front after each step.
 */
package main.org.cocos2dx.javascript.privacy;

import static main.org.cocos2dx.javascript.GameTestSupport.idleFor;
import static main.org.cocos2dx.javascript.GameTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eldavex.hyy.R;
import com.umeng.cconfig.UMRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import main.org.cocos2dx.javascript.ad.SplashActivity;
import main.org.cocos2dx.javascript.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * A missing "sp_privacy" key reads as false, so no stored value counts as no consent.
     */
    private static boolean consent() {
        return (Boolean) SPUtil.get(RuntimeEnvironment.getApplication(), "sp_privacy", false);
    }

    /**
     * Waits 600 ms so that the delayed start can happen, then requires the activity to be
     * finishing with SplashActivity as the next started activity.
     */
    private static void assertWentToSplash(DialogActivity activity) {
        idleFor(600);
        assertTrue(activity.isFinishing());
        Intent next = nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsDialogAndAgreeStoresConsentAndGoesToSplash() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The test truncates the same way the width is derived: a 1080-pixel screen gives (int)
        // 918.0 = 918, and a 720-pixel screen gives 612.
        assertEquals((int) (screenWidth * 0.85), dialog.getWindow().getAttributes().width);
        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        // One clickable span and one colour span for each link; assertLinksOpenPages takes the
        // first as terms and the second as the privacy policy.
        assertEquals(2, tips.getSpans(0, tips.length(), ClickableSpan.class).length);
        assertEquals(2, tips.getSpans(0, tips.length(), ForegroundColorSpan.class).length);
        String bottom = ((TextView) activity.findViewById(R.id.bottomt)).getText().toString();
        assertTrue(bottom.contains(Constants.author) && bottom.contains(Constants.softwareRegistrationNumber) && bottom.contains(Constants.certificateNumber));

        dialog.findViewById(R.id.btn_enter).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(consent());
        // The default is 0L, so the stored code must be a Long equal to 8L; a value stored as an
        // Integer would fail this equality.
        assertEquals(8L, SPUtil.get(activity, "sp_version_code", 0L));
        // After agreeing, the remote config value for isAd must read "on".
        assertEquals("on", UMRemoteConfig.getInstance().getConfigValue("isAd"));
        assertWentToSplash(activity);
    }

    @Test
    public void declineOpensSecondDialogWhoseExitFinishesWithoutConsentAndWhoseAgreeGoesOn() {
        DialogActivity declined = Robolectric.buildActivity(DialogActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        // Exit on the first dialog opens a second dialog rather than finishing, and consent stays
        // false.
        first.findViewById(R.id.btn_exit).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertFalse(consent());
        second.findViewById(R.id.btn_exit).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(consent());
        // Even after 600 ms of idling, a declined launch must start no activity.
        idleFor(600);
        assertNull(nextStartedActivity());

        DialogActivity agreed = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // On a new launch, exit followed by enter on the second dialog must store consent just as
        // agreeing on the first dialog does.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertTrue(consent());
        assertWentToSplash(agreed);
    }

    @Test
    public void storedConsentSkipsDialogUnlessTheVersionChanged() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored consent with the same version code 8 must skip the dialog, so getLatestDialog
        // gives null.
        SPUtil.put(context, "sp_privacy", true);
        SPUtil.put(context, "sp_version_code", 8L);
        DialogActivity same = Robolectric.buildActivity(DialogActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The 500 ms here plus the 600 ms inside assertWentToSplash give 1100 ms of idle time
        // before the start is checked.
        idleFor(500);
        assertWentToSplash(same);

        // A code of 7 does not match 8, so the dialog shows again even with consent stored.
        SPUtil.put(context, "sp_version_code", 7L);
        Robolectric.buildActivity(DialogActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void linksInBothDialogsOpenTermsAndPrivacyPagesThatShowTheirText() {
        Robolectric.buildActivity(DialogActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        assertLinksOpenPages(first);
        first.findViewById(R.id.btn_exit).performClick();
        assertLinksOpenPages(ShadowDialog.getLatestDialog());
    }

    /**
     * Clicks each link span directly on the tips view and checks the page it opens, terms first
     * and privacy policy second.
     */
    private static void assertLinksOpenPages(Dialog dialog) {
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(tips);
        assertPageShows(TermsActivity.class, R.string.terms_text);
        links[1].onClick(tips);
        assertPageShows(PrivacyPolicyActivity.class, R.string.privacy_policy_text);
    }

    /**
     * The page is built from the started intent, so its extras reach it. The bound Class<? extends
     * TermsActivity> requires PrivacyPolicyActivity to be a subclass of TermsActivity. Both the
     * terms and the privacy pages must show their resource text somewhere in the view tree.
     */
    static void assertPageShows(Class<? extends TermsActivity> page, int textRes) {
        Intent intent = nextStartedActivity();
        assertNotNull(intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        TermsActivity shown = Robolectric.buildActivity(page, intent).setup().get();
        String expected = shown.getString(textRes);
        assertTrue(findText(shown.getWindow().getDecorView(), expected));
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals the string; a
     * TextView that only contains it does not match.
     */
    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
