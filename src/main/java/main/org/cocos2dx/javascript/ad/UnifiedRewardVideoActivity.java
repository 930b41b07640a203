/*
 * Loads a rewarded video ad through the vivo ad SDK, plays it as soon as it is ready, and when the
 * reward is verified runs a JavaScript string in the Cocos2d-x engine. doInit stores the
 * activities and starts loading. onAdReady shows the ad on app, the ad and media callbacks post
 * toasts, and onRewardVerify calls videoEnd. videoEnd copies Constants.VIDEO_FLAG into the static
 * VIDEO_FLAG and evaluates it on the engine's GL thread. Although the class extends Activity, its
 * toasts and ad display use the app activity passed in.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import main.org.cocos2dx.javascript.util.Constants;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UnifiedRewardVideoActivity extends Activity {

    /**
     * Static and empty until a reward is verified; videoEnd overwrites it with the current
     * constant each time.
     */
    public static String VIDEO_FLAG = "";
    private static final String TAG = UnifiedRewardVideoActivity.class.getSimpleName();
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;//激励视频对象
    private String videoFlag;
    public Activity app = null;
    public Context Ctx = null;
    public Cocos2dxActivity mCocos2dxActivity = null;
    public void doInit(Activity activity, Context context,Cocos2dxActivity cocos2dxActivity){
        this.app = activity;
        this.Ctx = context;
        this.mCocos2dxActivity = cocos2dxActivity;
        // The fields must be set first, because the callbacks show the ad and toasts on app, and
        // videoEnd posts to mCocos2dxActivity.
        loadAd();
    }
    protected void loadAd() {
        AdParams.Builder builder = new AdParams.Builder("YOUR_REWARD_VIDEO_POSITION_ID");
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        // Each loadAd builds a fresh ad object bound to the shared listeners, and onAdReady shows
        // whichever one the field holds.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(app, builder.build(), adListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    /*广告事件回调*/
    private UnifiedVivoRewardVideoAdListener adListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdReady");
            showTip("广告加载成功");
            //广告素材加载成功，展示广告
            vivoRewardVideoAd.showAd(app);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "onAdFailed:" + vivoAdError.toString());
            showTip("广告加载失败:" + vivoAdError.getCode() + "  " + vivoAdError.getMsg());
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

        // The reward is granted once the SDK verifies that the video was watched.
        @Override
        public void onRewardVerify() {
            videoEnd();
        }
    };
    /*视频播放监听*/
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
            // The toast tells the player that the reward requires watching the whole video.
            Toast.makeText(app, "播放完视频即可获得奖励", Toast.LENGTH_SHORT).show();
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
            Log.i(TAG, "onVideoError:" + vivoAdError.toString());
            showTip("视频播放错误");
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion");
             showTip("视频播放完成");

        }
    };
    /**
     * The toast needs app, so this hook only works after doInit has stored the activity.
     */
    protected void showTip(String s) {
        Toast.makeText(app, s, Toast.LENGTH_SHORT).show();
    }

    protected void videoEnd() {
        Log.d(TAG, Constants.VIDEO_FLAG);
        VIDEO_FLAG = Constants.VIDEO_FLAG;
        showTip("视频播放完成，奖励发放成功");
        // runOnGLThread posts the evaluation so the JavaScript runs on the engine's GL thread.
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The static field is read when the Runnable runs, not when it is posted.
                Cocos2dxJavascriptJavaBridge.evalString(VIDEO_FLAG);
            }
        });
    }
}
