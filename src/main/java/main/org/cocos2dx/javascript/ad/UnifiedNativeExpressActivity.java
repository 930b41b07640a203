/*
 * Inflates a centered container layout over the host activity and fills it with a native express
 * ad from the vivo ad SDK. CreateNativeAd must run first: it sets the activity, adds the inflated
 * layout and finds the content container that loadAd and the listeners use. When the ad is ready,
 * its view replaces whatever the container held. On failure an interstitial ad is requested
 * instead, and closing the ad empties the container. closeNativeAd destroys the view and removes
 * the layout from the activity, while playback callbacks keep isPlaying in step with the video.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldavex.hyy.R;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedNativeExpressActivity {
    public static Dialog dialog;
    private final static String TAG = "LJJ";
    /**
     * Type is only read in CreateNativeAd, where it is logged.
     */
    public static String Type = "";
    private boolean isPlaying = false;
    private boolean containerError = false;
    private int videoPolicy;
    private boolean autoHeight;
    private boolean autoWidth;
    /**
     * Reset in CreateNativeAd, so every load started through that method uses this value.
     */
    private String positionId = "YOUR_NATIVE_EXPRESS_POSITION_ID";
    private UnifiedVivoNativeExpressAd nativeExpressAd;//模板原生
    private VivoNativeExpressView nativeExpressView;//广告view
    private LinearLayout mllContent;//广告容器
    public Activity app = null;
    public Context Ctx = null;

    /**
     * 模板广告事件监听
     */
    private UnifiedVivoNativeExpressAdListener expressAdListener = new UnifiedVivoNativeExpressAdListener() {

        @Override
        public void onAdReady(VivoNativeExpressView expressView) {
            Log.i(TAG, "onAdReady................");
            showTip("广告加载成功");
            if (null != expressView) {
                nativeExpressView = expressView;
                // The media listener is attached to each new view so its video pause and play
                // events update isPlaying.
                nativeExpressView.setMediaListener(mediaListener);
                mllContent.removeAllViews();
                // Clearing the container first keeps a single ad view in it across reloads; the
                // view is added at wrap-content size.
                mllContent.addView(expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.i(TAG, "onAdFailed................");
            showTip("广告加载失败:" + adError.toString());
            // A failed native load falls back to requesting an interstitial through
            // mInterstitialAd, using the same host activity.
            mInterstitialAd.loadInterstitialAd(app, "YOUR_INTERSTITIAL_POSITION_ID", 1);
        }

        @Override
        public void onAdClick(VivoNativeExpressView expressView) {
            Log.i(TAG, "onAdClick................");
            showTip("广告被点击");
        }

        @Override
        public void onAdShow(VivoNativeExpressView expressView) {
            Log.i(TAG, "onAdShow................");
            showTip("广告曝光");
        }

        @Override
        public void onAdClose(VivoNativeExpressView expressView) {
            Log.i(TAG, "onAdClose................");
            showTip("广告被关闭");
            // Only the container is cleared here; nativeExpressView stays set and visible state is
            // unchanged, so a later closeNativeAd still destroys that view.
            mllContent.removeAllViews();
        }
    };
    /**
     * Created together with the instance, so the fallback in onAdFailed never finds it null.
     */
    private InterstitialAd mInterstitialAd = new InterstitialAd();


    public UnifiedNativeExpressActivity() {
    }

    /**
     * Hides and clears the container only when an ad view was received; insetAdView is removed from
     * the activity and dropped either way.
     */
    public void closeNativeAd(){
        if (null != nativeExpressView) {
            mllContent.setVisibility(View.GONE);
            nativeExpressView.destroy();
            mllContent.removeAllViews();
        }
        // The inflated layout leaves the activity, so a later CreateNativeAd adds the only
        // container.
        if (null != insetAdView) {
            ((ViewGroup) insetAdView.getParent()).removeView(insetAdView);
        }
        insetAdView = null;
    }

    public void CreateNativeAd(Activity activity, Context context){
        app = activity;
        Ctx = context;
        positionId = "YOUR_NATIVE_EXPRESS_POSITION_ID";
        // The layout is inflated with no parent and then attached with addContentView, centered at
        // wrap-content size above the existing content; closeNativeAd removes only the layout held
        // in insetAdView.
        insetAdView = app.getLayoutInflater().inflate(R.layout.activity_native_inset,null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        app.addContentView(insetAdView,layoutParams);
        Log.d(TAG, Type);
        // mllContent must be found before loadAd, because loadAd and the listener callbacks use it
        // without a null check.
        mllContent = insetAdView.findViewById(R.id.ll_content);
        loadAd();
    }

    public void loadAd() {
        //重复加载，清理原来广告
        Log.d(TAG, "模板原生");
        if (null != nativeExpressView) {
            nativeExpressView.destroy();
            mllContent.removeAllViews();
        }
        // videoPolicy keeps its int default of 0, since nothing in the class assigns it.
        AdParams.Builder builder = new AdParams.Builder(positionId)
                .setVideoPolicy(videoPolicy);//视频播放策略
        // A new SDK object is built for every load but shares one listener, so callbacks from any
        // load update the same fields.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(app, builder.build(), expressAdListener);
        nativeExpressAd.loadAd();
    }

    //parse string
    private int parseInt(String number) {
        int num = 0;
        try {
            num = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    //tip
    protected void showTip(String s) {
    }
    /**
     * Holds the layout added by CreateNativeAd; it is null before that call and after
     * closeNativeAd.
     */
    public   View insetAdView = null;
    /**
     * 播放监听
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause................");
            // isPlaying is written only by these two callbacks and starts false.
            isPlaying = false;
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay................");
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError error) {
            Log.i(TAG, "onVideoError:" + error.getCode() + "  " + error.toString());
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion................");
        }
    };
}
