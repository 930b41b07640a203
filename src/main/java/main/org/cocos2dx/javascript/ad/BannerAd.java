/*
 * Shows a vivo banner ad in a container pinned to the bottom centre of the activity, on top of its
 * existing content. doinit must be called first: it builds and attaches the container, then
 * initParams builds the ad parameters and loadBottomAd creates the ad. The container stays hidden
 * until the ad listener reports the ad ready or shown. Destroy releases the ad and empties the
 * container.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;

import main.org.cocos2dx.javascript.util.SettingSp;

public class BannerAd {
    private static final String TAG = "LJJ";
    private FrameLayout flContainerBottom;
    /**
     * Read once when the object is constructed and used as the rotation period in seconds; 30
     * applies when the "banner_ad_time" key has no stored value.
     */
    private int refreshInterval = SettingSp.getInstance().getInt("banner_ad_time",30); // 广告轮播时长
    private VivoBannerAd vivoBannerAd;
    private BannerAdParams adParams;
    private Context mContext;
    private Activity app = null;
   public void doinit(Activity app,Context mContext) {
        this.app = app;
        this.mContext = mContext;
        flContainerBottom = new FrameLayout(app);
        FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flLayoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER;
        // addContentView layers the container over the activity's current content instead of
        // replacing it.
        app.addContentView(flContainerBottom, flLayoutParams);
        initParams();
    }

    private void initParams() {
        BannerAdParams.Builder builder = new BannerAdParams.Builder("YOUR_BANNER_POSITION_ID");
        builder.setRefreshIntervalSeconds(refreshInterval);
        BackUrlInfo backUrlInfo = new BackUrlInfo("", "我是Banner的 btn_Name");
        builder.setBackUrlInfo(backUrlInfo);
        adParams = builder.build();
        loadBottomAd();
    }
    /**
     * Must follow doinit, because the container is only created there.
     */
    public void Destroy() {
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        flContainerBottom.removeAllViews();
    }

    private void loadBottomAd() {
        // Only one banner is kept: a previous instance is released before the field is
        // overwritten.
        if (vivoBannerAd != null) {
            //Destroy it if it needs to be rebuilt and loaded
            vivoBannerAd.destroy();
        }
        // Hidden so nothing shows until onAdReady or onAdShow; a failed load leaves it hidden.
        flContainerBottom.setVisibility(View.GONE);
        vivoBannerAd = new VivoBannerAd(app, adParams, new IAdListener() {
            @Override
            public void onAdShow() {
                showTip("onAdShow");
                Log.d(TAG, "onAdShow: Bottom");
                flContainerBottom.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                //广告加载失败回调
                Log.d(TAG, "reason: Bottom" + vivoAdError);
                showTip(vivoAdError.toString());
            }

            @Override
            public void onAdReady() {
                //广告加载完毕回调
                showTip("Banner准备就绪");
                Log.d(TAG, "onAdReady: Bottom");
                flContainerBottom.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClick() {
                //广告点击手势回调
                Log.d(TAG, "onAdClick: Bottom");

            }

            @Override
            public void onAdClosed() {
                //广告关闭回调
                Log.d(TAG, "onAdClosed: Bottom");

            }
        });

        // The view is added right after construction; if getAdView returns null, the container
        // stays empty.
        View bottomAd = vivoBannerAd.getAdView();
        if (bottomAd != null) {
            flContainerBottom.addView(bottomAd);
        }
    }

    /**
     * Empty here, so the listener's tips do nothing unless a subclass overrides this.
     */
    protected void showTip(String content) {

    }
}
