package main.org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import com.eldavex.hyy.R;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;

/**
 * Keeps the application context for helpers that have none, and starts Umeng once the user has
 * agreed to the privacy policy.
 */
public class App extends Application {
    /**
     * CHANNEL is passed to UMConfigure.init as the channel name.
     */
    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static String CHANNEL = "vivo";
    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext and UMInit read sApp, so both see null if they are called before the
        // application's onCreate has run.
        sApp = this;
    }

    public static Context getContext() {
        return sApp;
    }

    /**
     * The remote config's settings and defaults must be set before UMConfigure.init starts it, so
     * "isAd" reads its default until a fetched value replaces it.
     */
    public static void UMInit() {
        // Automatic updating is turned off before init starts the remote config.
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());
        UMRemoteConfig.getInstance().setDefaults(R.xml.cloud_config_parms);
        UMConfigure.init(sApp, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
