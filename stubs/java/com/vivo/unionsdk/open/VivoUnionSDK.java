/*
 * Stand-in for the vivo game SDK. Login is vivo's sign-in service and is not rebuilt: it is only
 * logged. Exit shows a plain confirm/cancel dialog that answers through VivoExitCallback.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class VivoUnionSDK {
    public static void login(Activity activity) {
        Log.i("VivoUnionSDK", "login requested by " + activity.getClass().getSimpleName());
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onExitCancel())
                .setCancelable(false)
                .show();
    }
}
