/*
 * Loads a floating icon ad through the vivo ad SDK and shows it as soon as loading completes.
 * doInit stores the host activity and a position, then starts loading. The listener's ready
 * callback calls showAd, which places the icon at the stored coordinates, and closeIconAd destroys
 * it. A load failure is only logged and passed to a tip hook whose body is empty.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class UnifiedFloatIconActivity {
    public static Dialog dialog;
    private final static String TAG = "LJJ";
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    public Activity app = null;
    public Context Ctx = null;
    private int posX = 0;
    private int posY = 0;
    public void doInit(Activity app,Context context,int posX,int posY){
        this.app = app;
        this.Ctx = context;
        this.posX = posX;
        // The vertical position is shifted up by 50, so a caller passing posY 300 gets the icon
        // placed at 300 - 50 = 250.
        this.posY = posY-50;
        Log.d(TAG,""+posX+posY);
        // Fields must be set before loading, because the ready callback shows the ad at app, posX
        // and posY.
        loadAd();
    }
    /**
     * 加载浮标广告
     */
    private void loadAd() {
        AdParams adParams = new AdParams.Builder("").build();
        // Each load replaces the held ad object, so showAd and closeIconAd act on the most
        // recently created one.
        unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(app, adParams, floatIconAdListener);
        unifiedVivoFloatIconAd.loadAd();
    }

    /**
     * 展示浮标广告
     */
    private void showAd() {
        // Guards against a call made before loadAd has created the ad object.
        if (null != unifiedVivoFloatIconAd) {
            unifiedVivoFloatIconAd.showAd(app ,posX,posY);
        }
    }

    /**
     * 浮标广告事件监听
     */
    private UnifiedVivoFloatIconAdListener floatIconAdListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdReady() {
            //广告数据加载成功，可在此回调后进行广告展示
            showAd();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "onAdFailed:" + vivoAdError.toString());
            showTip("广告加载失败:" + vivoAdError.toString());
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }
    };

    public void closeIconAd(){
        // Without a prior doInit the field is still null and closing does nothing.
        if(null!=unifiedVivoFloatIconAd){
            unifiedVivoFloatIconAd.destroy();
        }
    }
    //tip
    protected void showTip(String s) {
    }
}
