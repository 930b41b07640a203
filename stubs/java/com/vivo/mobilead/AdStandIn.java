/*
 * Shared part of the vivo ad SDK stand-in (the real SDK and its ad server are not rebuilt here).
 * Loads answer later on the main looper, the way a network reply would, and fail when the device
 * has no active network; every ad shows as a plain placeholder: a solid shape with the word 广告.
 */
package com.vivo.mobilead;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;

public final class AdStandIn {
    public static final int NO_NETWORK = 4020;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void later(Runnable r) {
        MAIN.post(r);
    }

    /** Answers a load later: ready when the device is online now, else failed. */
    public static void load(Context context, Runnable ready, Runnable failed) {
        later(online(context) ? ready : failed);
    }

    public static VivoAdError noNetwork() {
        return new VivoAdError(NO_NETWORK, "no network");
    }

    public static void later(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xE0, 0x60, 0x20));
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(240);
        view.setMinHeight(120);
        return view;
    }
}
