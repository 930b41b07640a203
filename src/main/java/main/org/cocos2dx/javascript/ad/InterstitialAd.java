/*
 * Loads a vivo unified interstitial ad and shows it once ready, choosing the video or the image
 * type by the parity of number. loadInterstitialAd stores the activity, the image position id and
 * number, then initParams builds parameters for both types and starts one load. The shared
 * listener's onAdReady checks number's parity again to call the matching show method. Both types
 * use the single vivoInterstitialAd field, so each load replaces the previous instance.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import main.org.cocos2dx.javascript.util.SettingSp;

public class InterstitialAd {


    private static final String TAG = "LJJ";
    public Activity app = null;
    public Context Ctx = null;
    //VIVO 广告
    private AdParams videoAdParams, imageAdParams;
    private VivoInterstitialAd mVivoInterstitialAd;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * Read once at construction from SettingSp; the given default applies when nothing is stored.
     */
    private String videoPosId = SettingSp.getInstance().getStringValue("interstitial_video_position_id", "YOUR_INTERSTITIAL_VIDEO_POSITION_ID");
    private String imagePosId = "";
    /**
     * Its parity selects the ad type for both loading and showing.
     */
    private int number = 0;

    /**
     * Example: number 4 gives 4 % 2 == 0 and loads a video ad; number 3 loads an image ad; number
     * -3 gives -1 and also loads an image ad.
     */
    public void loadInterstitialAd(Activity app, String imagePosId, int number) {
        this.number = number;
        this.app = app;
        this.imagePosId = imagePosId;
        initParams();
    }

    /**
     * Both parameter sets are rebuilt on every call even though only one is used for the load.
     */
    private void initParams() {
        AdParams.Builder videoBuilder = new AdParams.Builder(videoPosId);
        BackUrlInfo backUrlInfoVideo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        videoBuilder.setBackUrlInfo(backUrlInfoVideo);
        videoAdParams = videoBuilder.build();
        AdParams.Builder imageBuilder = new AdParams.Builder(imagePosId);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        imageBuilder.setBackUrlInfo(backUrlInfo);
        imageAdParams = imageBuilder.build();
        // even numbers use the video ad, odd numbers the image ad
        if (number % 2 == 0) {
            loadVideoAd();
        } else {
            loadImageAd();
        }

    }

    private void loadVideoAd() {
        // The media listener is attached only here, so its playback callbacks come from video ads.
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(app, videoAdParams, interstitialAdListener);
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();
    }

    private void showVideoAd() {
        // Guards against showing before any load has created the ad.
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showVideoAd(app);
        }
    }


    private void loadImageAd() {
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(app, imageAdParams, interstitialAdListener);
        vivoInterstitialAd.loadAd();
    }

    private void showImageAd() {
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showAd();
        }
    }

    /**
     * onAdReady reads the current number field, so the show type matches the load only if no later
     * loadInterstitialAd call changed number in between.
     */
    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            // Video ads must be shown with showVideoAd(app) and image ads with showAd(), matching
            // loadVideoAd and loadAd.
            if (number % 2 == 0) {
                showVideoAd();
            } else
                showImageAd();

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // A failure is only reported through showTip; nothing retries the load.
            showTip("广告加载失败" + vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
            showTip("广告被点击");
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
            showTip("广告展示成功");
        }

        @Override
        public void onAdClose() {
            Log.i(TAG, "onAdClose");
            showTip("广告被关闭");
        }
    };

    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
            showTip("开始播放视频广告");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause....");
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay....");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            showTip("视频播放错误");
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion");
            showTip("视频播放完成");
        }

        @Override
        public void onVideoCached() {
        }
    };

    /**
     * Empty here, so every tip from both listeners is silent unless a subclass overrides this.
     */
    protected void showTip(String content) {

    }


}
