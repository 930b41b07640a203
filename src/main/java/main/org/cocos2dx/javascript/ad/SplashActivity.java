/*
 * Launch screen that loads a portrait splash ad into a container and moves on to AppActivity when
 * the ad fails, is skipped or runs out of time. loadAd builds parameters from SettingSp values and
 * passes them with the listener below to the splash ad; onAdReady stores the view and shows it.
 * The screen finishes itself before starting AppActivity, and onPause with onResume forces the
 * same exit when the user comes back after leaving, for example by tapping the ad.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.eldavex.hyy.R;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import main.org.cocos2dx.javascript.AppActivity;
import main.org.cocos2dx.javascript.dialog.BiddingAdExchangeDialog;
import main.org.cocos2dx.javascript.util.SettingSp;

public class SplashActivity extends Activity {

    protected static String TAG = "SplashActivity--LJJ";
    private ViewGroup mContainerView;
    private View adView;
    private UnifiedVivoSplashAd splashAd;
    private AdParams adParams;

    /**
     * Set by onPause; a later onResume then goes straight to AppActivity instead of waiting for an
     * ad callback.
     */
    private boolean isForceMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"来了");
        setContentView(R.layout.activity_splash_new);
        mContainerView = findViewById(R.id.container_splash_ad_view);
        loadAd();
    }

    /**
     * Any earlier splash ad is destroyed before the new one is built, so one ad object is held at
     * a time.
     */
    protected void loadAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }

        initPortraitParams();

        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }


    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");

        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            // The view is stored first because showAd, onBackPressed and the skip and timeout
            // handlers all test adView.
            adView = view;
            showAd();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: " + vivoAdError.getMsg());
            // A failed load moves on without showing anything.
            goToMainActivity();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // The ad view is detached, the container hidden and adView cleared before leaving;
            // clearing it also makes the back key work again.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;

            }
            goToMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            // Same cleanup as onAdSkip.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;

            }
            goToMainActivity();
        }
    };

    protected void showAd() {
        if (adView != null) {
            // 将获取到的 adView 添加到指定的容器container
            mContainerView.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated ready callback from stacking two ad views.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while an ad view is held, and acts normally before the ad is
        // ready or after cleanup.
        if(adView==null){
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the splash ad whichever path closed this screen.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Runs bid notifications against the loaded ad's price through a dialog, so splashAd must
     * already exist. A win price of 999 skips sendWinNotification but still shows the ad.
     */
    private void handlerBidding() {
        BiddingAdExchangeDialog dialog = new BiddingAdExchangeDialog(this);
        dialog.setBiddingAd(new BiddingAdExchangeDialog.IBiddingAd() {
            @Override
            public void sendWinNotification(int price) {

                if (price != 999) {
                    splashAd.sendWinNotification(price);
                }

                showAd();
            }

            @Override
            public void sendLossNotification(int price, int reason) {
                splashAd.sendLossNotification(price, reason);
            }

            @Override
            public int getPrice() {
                return splashAd.getPrice();
            }
        });
        dialog.show();
    }

    /**
     * 初始化竖屏参数
     */
    private void initPortraitParams() {

        // Position id, fetch timeout, app title and description are read from SettingSp by key.
        String adPosId = SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(adPosId);
        builder.setFetchTimeout(SettingSp.getInstance().getInt("splash_ad_time", 5));
        builder.setAppTitle(SettingSp.getInstance().getStringValue("app_title", "坦克大战经典"));
        builder.setAppDesc(SettingSp.getInstance().getStringValue("app_desc", "娱乐休闲首选游戏"));
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
        builder.setSplashOrientation(1);

        adParams = builder.build();
    }

    private void goToMainActivity() {
        // finish comes before starting AppActivity, so this screen leaves the back stack; the fade
        // animations replace the default transition.
        finish();
        Intent intent = new Intent(SplashActivity.this, AppActivity.class);
        SplashActivity.this.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
