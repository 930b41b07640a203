/*
 * Hosts the game view and exposes static methods that the game's JavaScript calls to show the
 * splash, policy pages, ads, ratings and WeChat login, and that call back into the script with
 * evalString. onCreate stores the running instance in app and sCocos2dxActivity, and nearly every
 * static method dereferences them, so those methods work only after onCreate has passed its
 * isTaskRoot check. Calls that arrive from the script are moved to the UI thread with
 * runOnUiThread before they touch views or ad helpers. Results go back to the script on the GL
 * thread through runOnGLThread or queueEvent. Lifecycle callbacks are forwarded to SDKWrapper, and
 * the back key either opens the vivo exit dialog or hands a scene flag to the script, depending on
 * isBack.
 */
package main.org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldavex.hyy.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.UMRemoteConfig;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.org.cocos2dx.javascript.ad.BannerAd;
import main.org.cocos2dx.javascript.ad.InterstitialAd;
import main.org.cocos2dx.javascript.ad.NativeStreamActivity;
import main.org.cocos2dx.javascript.ad.NativeStreamActivity2;
import main.org.cocos2dx.javascript.ad.UnifiedFloatIconActivity;
import main.org.cocos2dx.javascript.ad.UnifiedNativeExpressActivity;
import main.org.cocos2dx.javascript.ad.UnifiedRewardVideoActivity;
import main.org.cocos2dx.javascript.privacy.PrivacyPolicyActivity;
import main.org.cocos2dx.javascript.privacy.TermsActivity;
import main.org.cocos2dx.javascript.util.Constants;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    private static ImageView sSplashBgImageView;
    private static String Tag = "DXYXX";


    /**
     * Overlays a full-screen image on the content view and keeps it in sSplashBgImageView so
     * hideSplash can find it later; it must run on the UI thread after sCocos2dxActivity is set.
     */
    private static void showSplash() {

        Log.d(Tag, "来了hidesplasn");
        sSplashBgImageView = new ImageView(sCocos2dxActivity);
        sSplashBgImageView.setImageResource(R.mipmap.splash);
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        sCocos2dxActivity.addContentView(sSplashBgImageView,
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the view rather than removing it; the null check makes this a no-op when showSplash
     * has not run.
     */
    public static void hideSplash() {
        Log.d(Tag, "来了hidesplasn");
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts to the UI thread because the script bridge may call this from another thread;
     * showPrivacy follows the same pattern.
     */
    public static void showTerms() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(app, TermsActivity.class);
                app.startActivity(intent);
            }
        });
    }

    public static void showPrivacy() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(app, PrivacyPolicyActivity.class);
                app.startActivity(intent);
            }
        });
    }


    public static String isClose = "off";
    private static int clickNum = 0;
    private static int clickonlin = 10;
    public static String isRelParent = "off";
    public static String isIcon = "off";
    private static String clickonlins = "off";
    /**
     * Both fields are set to the same instance in onCreate; the static methods below use one or
     * the other interchangeably.
     */
    private static AppActivity app;
    private static Cocos2dxActivity sCocos2dxActivity;
    /**
     * Each ad helper is created once when the class loads and shared by every later call.
     */
    private static BannerAd mBannerAd = new BannerAd();
    private static NativeStreamActivity2 mNativeStream2 = new NativeStreamActivity2();
    private static InterstitialAd mInterstitialAd = new InterstitialAd();
    private static int loadCpCalls = 0;
    public static String dialog = "dialog";
    public static String inset = "inset";
    private static NativeStreamActivity mNativeStream = new NativeStreamActivity();
    private static UnifiedNativeExpressActivity mUnifiedNativeExpressActivity = new UnifiedNativeExpressActivity();
    private static UnifiedFloatIconActivity mUnifiedFloatIconActivity = new UnifiedFloatIconActivity();
    /**
     * Counts showIconAd calls; nothing in this class resets it, so only the first three calls in
     * the process are skipped.
     */
    private static int iconAdCalls = 0;
    private static UnifiedRewardVideoActivity mUnifiedRewardVideoActivity = new UnifiedRewardVideoActivity();

    public void initOnLine() {
        isNetworkConnected(app);
    }

    /**
     * True lets the back key open the vivo exit dialog; false sends it to the script through
     * Constants.SceneFlag. It is toggled by setBackPressedOn and setBackPressedOff.
     */
    public static boolean isBack = true;
    public void showIcon() {

        // Runs half a second later on a timer thread, then hops to the GL thread because
        // evalString must run there. The timer is cancelled once its one task has run, so its
        // thread ends.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // isIcon is read when the timer fires, not when showIcon is called, so a change
                // made within the half second still counts.
                if (isIcon.equals("on")){
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("chenggong  ==  cc.find('Canvas/redPacket').getComponent('redPacket').showIcon()");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.find('Canvas/redPacket').getComponent('redPacket').showIcon()");

                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 500);

    }

    /**
     * Returns false when context is null or there is no active network, otherwise whether the
     * active network is available; for example, with no connection getActiveNetworkInfo gives null
     * and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }

        return false;
    }

    private static String isNjjzw = "off";
    public static boolean isShowTip = false;
    private static String isWUxing = "off";

    public static void isShowNjjzw() {
    }

    public static void isShowWuxingBtn() {
    }


    /////////////////////////////五星部分🌟///////////////////////////////////////////
    public static String wuxingCallFunc = "";

    /**
     * Stores the script callback and sets Constants.isGood before opening the store page; when the
     * user returns, onResume sees the flag and runs wuxingCallFunc.
     */
    public static void wuxingGood(String callFunc) {
        wuxingCallFunc = callFunc;
        Constants.isGood = true;
        Log.d(Tag, "五星好评的回调"+wuxingCallFunc);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The package id in this market URI is the same as APPLICATION_ID in BuildConfig.
                Uri uri = Uri.parse("market://details?id=com.eldavex.tank.vivo");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                app.startActivity(intent);
            }
        });

    }

    public static String getFlavor() {
        Log.i(Tag, " Flavor is vivo");
        return "vivo";
    }

    /**
     * The argument is ignored; the banner is destroyed on the UI thread.
     */
    public static void hideBanner(String hideBanner) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAd.Destroy();
            }
        });
    }

    public static void showKp() {
    }

    /**
     * Counts calls in loadCpCalls; the argument is not used and the native ad is shown instead.
     */
    public static void loadCp(String chaping) {
        loadCpCalls++;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // showNativeAd posts to the UI thread again, so the ad is created on a later pass
                // of the main loop, not inside this runnable.
                showNativeAd("");
            }
        });
    }

    public static void showNativeAd(String gameCenter) {
        Log.d(Tag, "type:" + gameCenter);
        // The remote config value "isAd" gates every native ad; any value other than "on" makes
        // this method do nothing.
        String isAd = UMRemoteConfig.getInstance().getConfigValue("isAd");
        if (isAd.equals("on")) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUnifiedNativeExpressActivity.CreateNativeAd(app, Cocos2dxActivity.getContext());
                }
            });


        }
    }

    /**
     * The argument is dropped and the call behaves like showNativeAd with an empty tag.
     */
    public static void showBottomNativeAd(String gameCenter) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNativeAd("");
            }
        });

    }

    public static void hideNativeAd(String gameCenter) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnifiedNativeExpressActivity.closeNativeAd();
            }
        });
    }



    /**
     * x and y arrive from the script as strings. A value that does not parse falls back to 0 after
     * its stack trace is printed; for example, the fourth call with ("120", "abc") places the icon
     * at 120, 0.
     */
    public static void showIconAd(String x, String y) {
        iconAdCalls++;
        // 前三次调用不显示
        if (iconAdCalls <= 3) {
            return;
        }
        int _x = 0;
        int _y = 0;
        try {
            _x = Integer.parseInt(x);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {

            _y = Integer.parseInt(y);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Copied into effectively final locals so the Runnable can capture them.
        int finalX = _x;
        int finalY = _y;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnifiedFloatIconActivity.doInit(app, getContext(), finalX, finalY);
            }
        });
    }

    public static void hideIconAd(String empty) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnifiedFloatIconActivity.closeIconAd();
            }
        });
    }

    /**
     * Runs on the caller's thread, and the ad is started before Constants.VIDEO_FLAG is updated to
     * index.
     */
    public static void loadVideo(String index) {

        showVideoAd();
        Constants.VIDEO_FLAG = index;
        Log.d(Tag, "视频来了:" + index);

    }

    /**
     * Enables hardware acceleration for the window; onCreate calls this after the static
     * references are set.
     */
    protected void doInit2() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }


    /**
     * Passes both app and sCocos2dxActivity, which onCreate sets to the same activity.
     */
    protected static void showVideoAd() {
        mUnifiedRewardVideoActivity.doInit(app, getContext(), sCocos2dxActivity);
    }


    //    //////////////////////////////////微信登陆///////////////////////////////////////////////////
    public static String wx_appid = "YOUR_WX_APP_ID";
    private static IWXAPI api;
    /**
     * Set in wxInit and read by WXEntryActivity when WeChat delivers a result.
     */
    public static IWXAPI wx_api;

    /**
     * Called from onCreate; it must run before wxLogin, which uses wx_api.
     */
    public static void wxInit() {
        wx_api = WXAPIFactory.createWXAPI(Cocos2dxHelper.getActivity(), wx_appid, true);
        // 将应用的appId注册到微信
        wx_api.registerApp(wx_appid);
    }

    public static void wxLogin() {
        // When the app is missing, the game is told via Constants.noWeixin, but the login request is
        // still sent afterwards.
        if (!isWeixinAvilible(getContext())) {
            Log.d(Tag, "未安装微信");
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(Constants.noWeixin);
                }
            });
        }
        // The reply comes back through WXEntryActivity.onResp, which passes the auth code to
        // callJsFunction.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weixin";
        System.out.println("req is " + req);
        wx_api.sendReq(req);
    }

    /**
     * Takes the auth code from WXEntryActivity. String.valueOf turns a null code into "null", and
     * the escaping keeps the code inside the script's quotes; for example, a"b becomes a\"b.
     */
    public static void callJsFunction(final String code) {
        // 授权码转义后再拼入JS字符串
        final String safeCode = String.valueOf(code).replace("\\", "\\\\").replace("\"", "\\\"");
        final String script = "cc.find('Canvas/start/redPacket').getComponent('redPacket').showUserIcon(\""+safeCode+"\")";
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                timer.cancel();
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("chenggong  ==  showUserIcon");
                        Cocos2dxJavascriptJavaBridge.evalString(script);

                    }
                });
            }
        };
        // Delays by 200 ms before queuing on the GL thread; the task cancels the timer, so its
        // thread ends.
        timer.schedule(timerTask, 200);
    }

    /**
     * Scans every installed package for the WeChat package name; it returns false when the list is
     * null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.
                getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Posts to the UI thread before it reports the event id to the analytics SDK.
     */
    public static void umEvent(String eventId) {

        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(getContext(), eventId);
                Log.d(Tag, eventId);
            }
        });

    }
    /////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, all setup is skipped, so app and
        // sCocos2dxActivity keep whatever values they held before.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);

        // From Android 9 on, lets the content draw into the display cutout along the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Set here so the static bridge methods can reach this activity.
        app = this;

        sCocos2dxActivity = this;

        doInit2();

        wxInit();

        VivoUnionSDK.login(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors onCreate, so SDKWrapper is torn down only by the instance that initialized it.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKWrapper.getInstance().onNewIntent(intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // SDKWrapper is notified before the superclass here, while most other callbacks call super
        // first.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /////////////////////////////监听back键部分/////////////////////////////////////

    public static void setBackPressedOn() {
        isBack = true;
    }

    /**
     * SceneFlag holds a script string that showPause later evaluates on the GL thread.
     */
    public static void setBackPressedOff(String SceneFlag) {
        isBack = false;
        Constants.SceneFlag = SceneFlag;
    }

    @Override
    public void onBackPressed() {

        // With isBack true, the vivo exit dialog decides the outcome: confirming finishes the
        // activity, and cancelling leaves it running.
        if (isBack) {
            SDKWrapper.getInstance().onBackPressed();
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitCancel() {

                }

                @Override
                public void onExitConfirm() {
                    finish();
                }
            });
        } else {
            showPause();
        }

    }


    public void showPause() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(Constants.SceneFlag);
            }
        });
    }

    /**
     * Unlike the other helpers, it does not post to the UI thread, so the caller must already be
     * on it.
     */
    protected static void showTip(String string) {
        Toast.makeText(app, string, Toast.LENGTH_SHORT).show();
    }

    ///////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SDKWrapper.getInstance().onResume();
        // Runs on every resume, so the script's Constants.closeFuhuo code is evaluated each time
        // the activity returns to the front.
        closeFuhuo();
        // Set by wuxingGood. The flag is cleared on the GL thread just before the stored callback
        // runs, so one store visit triggers the callback once.
        if (Constants.isGood) {
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Constants.isGood = false;
                    Cocos2dxJavascriptJavaBridge.evalString(wuxingCallFunc);
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        SDKWrapper.getInstance().onPause();
    }

    public void closeFuhuo() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(Constants.closeFuhuo);
            }
        });

    }

    /**
     * posId is only logged; the banner helper is initialized with app and the context.
     */
    public static void banner(String posId) {
        Log.d(Tag, posId + "广告位id");

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAd.doinit(app, getContext());

            }
        });
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB color, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onStart() {
        // SDKWrapper is started before the superclass onStart.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }


}
