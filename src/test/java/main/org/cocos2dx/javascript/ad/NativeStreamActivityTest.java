/*
 * Checks how NativeStreamActivity and NativeStreamActivity2 render a native ad into the ll_content
 * container of the root view they add to the activity's content frame. Each test queues responses
 * on VivoNativeAd.RESPONSES, calls CreateNativeAd and then idles the main looper so the load
 * result is delivered. @Before clears the queue, so responses left over from one test never reach
 * the next. The tests fix the layout chosen for each materialMode, the image sizing, the fallback
 * order of the ad mark, the install button by appStatus and adType, and the close and no-fill
 * paths.
 */
package main.org.cocos2dx.javascript.ad;

import static main.org.cocos2dx.javascript.GameTestSupport.idle;
import static main.org.cocos2dx.javascript.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldavex.hyy.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import main.org.cocos2dx.javascript.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeStreamActivityTest {
    private AppActivity game;
    /**
     * Holds the ll_content of the latest ad request; assertClosed reads it.
     */
    private LinearLayout content;

    @Before
    public void start() {
        VivoNativeAd.RESPONSES.clear();
        game = startGame().get();
    }

    /**
     * A baseline response of adType 2 with three image urls and a 1280 by 720 image size. The
     * tests change materialMode, adType, appStatus and the mark fields from here.
     */
    static NativeResponse ad(int materialMode) {
        NativeResponse ad = new NativeResponse();
        ad.materialMode = materialMode;
        ad.adType = 2;
        ad.title = "坦克大战";
        ad.desc = "经典重现";
        ad.iconUrl = "file:///ad/icon.png";
        ad.imgUrl = Arrays.asList("file:///ad/1.png", "file:///ad/2.png", "file:///ad/3.png");
        ad.imgDimensions = new int[]{1280, 720};
        return ad;
    }

    /** Serves the ad, asks for it in the given placement and returns the rendered ad view. */
    private ViewGroup show(NativeStreamActivity stream, String type, NativeResponse ad) {
        VivoNativeAd.RESPONSES.add(Collections.singletonList(ad));
        // The root is looked up right after the call and before idling, so the test keeps the
        // container even when the ad then closes it.
        stream.CreateNativeAd(game, game, type);
        View root = lastAdded();
        content = root.findViewById(R.id.ll_content);
        idle();
        // Returns null when nothing was rendered; the tests use this for a layout that the
        // placement does not support.
        return content.getChildCount() > 0 ? (ViewGroup) content.getChildAt(0) : null;
    }

    private View lastAdded() {
        ViewGroup parent = game.findViewById(android.R.id.content);
        // Each CreateNativeAd call is expected to leave its root as the last child of the frame.
        return parent.getChildAt(parent.getChildCount() - 1);
    }

    private void assertClosed() {
        assertEquals(View.GONE, content.getVisibility());
    }

    private int installColour(ViewGroup adView) {
        // Reads the install button's fill colour from its GradientDrawable background.
        return ((GradientDrawable) adView.findViewById(R.id.btn_install).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void insetLargeImageRendersSizedToTheImageAndClickCloses() {
        ViewGroup adView = show(new NativeStreamActivity(), "inset", ad(2));
        // The inset placement docks at the bottom centre of the frame.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) lastAdded().getLayoutParams()).gravity);
        ImageView image = adView.findViewById(R.id.iv_image);
        assertTrue(image.getParent() instanceof RelativeLayout);
        assertTrue(image.getMeasuredWidth() > 0);
        // The height follows the image's aspect ratio. A measured width of 640 with the 1280 by
        // 720 size gives 640 / 1280 * 720 = 360.
        assertEquals(Math.round(image.getMeasuredWidth() / 1280f * 720), image.getLayoutParams().height);
        assertEquals("坦克大战", ((TextView) adView.findViewById(R.id.tv_app_title)).getText().toString());
        // The title goes to the app-info row here, so tv_title stays gone.
        assertEquals(View.GONE, adView.findViewById(R.id.tv_title).getVisibility());
        // A click on the ad view must close the ad and hide ll_content.
        adView.performClick();
        assertClosed();
    }

    @Test
    public void materialModePicksTheLayout() {
        NativeStreamActivity stream = new NativeStreamActivity();
        // materialMode 4 must render a NativeVideoView with a visible install button.
        ViewGroup video = show(stream, "dialog", ad(4));
        assertTrue(video.findViewById(R.id.nvv_video) instanceof NativeVideoView);
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_install).getVisibility());

        // materialMode -1 renders a layout with tv_desc in the dialog placement. In the inset
        // placement it renders nothing and closes instead.
        assertNotNull(show(stream, "dialog", ad(-1)).findViewById(R.id.tv_desc));
        assertNull(show(stream, "inset", ad(-1)));
        assertClosed();

        // Mode 1 puts several images in a row; mode 3 shows a single image without the app-info
        // row.
        ViewGroup multi = show(stream, "inset", ad(1));
        assertTrue(((ImageView) multi.findViewById(R.id.iv_image2)).getParent() instanceof LinearLayout);
        ViewGroup tiny = show(stream, "inset", ad(3));
        assertNull(tiny.findViewById(R.id.ll_app_info));
        assertNotNull(tiny.findViewById(R.id.iv_image));
    }

    @Test
    public void adMarkShowsLogoThenMarkUrlThenMarkTextThenTagThenWord() {
        // The first source present wins, in this order: a logo bitmap, a mark image url, mark
        // text, the tag, and finally a built-in default word. Each response below drops the source
        // that won before it.
        NativeStreamActivity stream = new NativeStreamActivity();
        NativeResponse logo = ad(3);
        logo.adLogo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        logo.adMarkText = "text";
        // The logo must show even though mark text is also set.
        assertMark(show(stream, "inset", logo), true, null);
        NativeResponse url = ad(3);
        url.adMarkUrl = "file:///ad/mark.png";
        url.adMarkText = "text";
        assertMark(show(stream, "inset", url), true, null);
        NativeResponse text = ad(3);
        text.adMarkText = "推广";
        text.adTag = "tag";
        // Mark text must win over the tag.
        assertMark(show(stream, "inset", text), false, "推广");
        NativeResponse tag = ad(3);
        tag.adTag = "赞助";
        assertMark(show(stream, "inset", tag), false, "赞助");
        assertMark(show(stream, "inset", ad(3)), false, "广告");
    }

    private static void assertMark(ViewGroup adView, boolean logo, String text) {
        // Exactly one of the logo image and the mark text may be visible.
        assertEquals(logo ? View.VISIBLE : View.GONE, adView.findViewById(R.id.iv_ad_mark_logo).getVisibility());
        TextView mark = adView.findViewById(R.id.tv_ad_mark_text);
        assertEquals(logo ? View.GONE : View.VISIBLE, mark.getVisibility());
        // A null text skips the text check; the logo cases use it.
        if (text != null) {
            assertEquals(text, mark.getText().toString());
        }
    }

    @Test
    public void installButtonFollowsAppStatusAndAdType() {
        NativeStreamActivity stream = new NativeStreamActivity();
        int[] colours = new int[3];
        // appStatus 0, 1 and 2 must each give the install button a different colour.
        for (int status = 0; status < 3; status++) {
            NativeResponse ad = ad(1);
            ad.appStatus = status;
            colours[status] = installColour(show(stream, "inset", ad));
        }
        assertEquals(0xFF43A047, colours[0]);
        assertEquals(0xFF1E88E5, colours[1]);
        assertEquals(0xFFFB8C00, colours[2]);

        NativeResponse web = ad(2);
        web.adType = 8;
        // adType 8 must hide the install button.
        assertEquals(View.GONE, show(stream, "inset", web).findViewById(R.id.btn_install).getVisibility());
        NativeResponse plain = ad(2);
        plain.adType = 1;
        ViewGroup adView = show(stream, "inset", plain);
        // adType 1 hides the app-info row and moves the title into tv_title.
        assertEquals(View.GONE, adView.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("坦克大战", ((TextView) adView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void closeControlClosesAndNoAdFallsBackToAnInterstitial() {
        NativeStreamActivity stream = new NativeStreamActivity();
        // Rel_close must close the ad in the same way a click on the ad does.
        show(stream, "inset", ad(3)).findViewById(R.id.Rel_close).performClick();
        assertClosed();

        // An empty response list means no fill. The container must close, and an interstitial
        // dialog must be shown instead.
        VivoNativeAd.RESPONSES.add(Collections.emptyList());
        stream.CreateNativeAd(game, game, "inset");
        content = lastAdded().findViewById(R.id.ll_content);
        idle();
        assertClosed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.reset();
        // Nothing is queued before this call. The dialog placement must still close, hide its root
        // and fall back to an interstitial.
        stream.CreateNativeAd(game, game, "dialog");
        View root = lastAdded();
        content = root.findViewById(R.id.ll_content);
        idle();
        assertClosed();
        assertEquals(View.GONE, root.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAdArrivingAfterCloseIsDroppedAndRepeatedCreatesLeaveOneAdView() {
        NativeStreamActivity stream = new NativeStreamActivity();
        VivoNativeAd.RESPONSES.add(Collections.singletonList(ad(2)));
        stream.CreateNativeAd(game, game, "inset");
        content = lastAdded().findViewById(R.id.ll_content);
        // Closing before idling means the load result arrives after the close, and it must add
        // nothing to the container.
        stream.closeNativeAd();
        idle();
        assertEquals(0, content.getChildCount());

        NativeStreamActivity2 stream2 = new NativeStreamActivity2();
        VivoNativeAd.RESPONSES.add(Collections.singletonList(ad(2)));
        stream2.CreateNativeAd(game, game, "dialog");
        content = lastAdded().findViewById(R.id.ll_content);
        stream2.closeNativeAd();
        idle();
        assertEquals(0, content.getChildCount());

        ViewGroup parent = game.findViewById(android.R.id.content);
        int before = parent.getChildCount();
        // Three creates in a row must leave the frame only one child larger than before, rather
        // than three.
        for (int i = 0; i < 3; i++) {
            VivoNativeAd.RESPONSES.add(Collections.singletonList(ad(3)));
            stream2.CreateNativeAd(game, game, "inset");
            idle();
        }
        assertEquals(before + 1, parent.getChildCount());
    }

    @Test
    public void secondStreamClassRendersDialogLargeImageAndClickCloses() {
        NativeStreamActivity2 stream = new NativeStreamActivity2();
        VivoNativeAd.RESPONSES.add(Collections.singletonList(ad(2)));
        stream.CreateNativeAd(game, game, "dialog");
        View root = lastAdded();
        // Ad_bG must already have a click listener before any ad loads.
        assertTrue(root.findViewById(R.id.Ad_bG).hasOnClickListeners());
        content = root.findViewById(R.id.ll_content);
        idle();
        ViewGroup adView = (ViewGroup) content.getChildAt(0);
        ImageView image = adView.findViewById(R.id.iv_image);
        assertEquals(Math.round(image.getMeasuredWidth() / 1280f * 720), image.getLayoutParams().height);
        adView.performClick();
        assertClosed();
        // Closing the dialog placement must hide the whole root, not only ll_content.
        assertEquals(View.GONE, root.getVisibility());
    }
}
