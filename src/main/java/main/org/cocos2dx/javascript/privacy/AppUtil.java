package main.org.cocos2dx.javascript.privacy;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package info. The int versionCode is widened to long.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
