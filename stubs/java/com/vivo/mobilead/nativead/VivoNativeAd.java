/*
 * Stand-in for the vivo ad SDK's self-rendered native ad (see com.vivo.mobilead.AdStandIn). There
 * is no ad server: each load answers, on the main looper, with the next list of responses that a
 * run or a test queued in RESPONSES, or with onNoAD when none is queued.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdStandIn;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VivoNativeAd {
    public static final int NO_AD = 40218;
    public static final Queue<List<NativeResponse>> RESPONSES = new ConcurrentLinkedQueue<>();
    private final Activity activity;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean online = AdStandIn.online(activity);
        AdStandIn.later(() -> {
            List<NativeResponse> list = online ? RESPONSES.poll() : null;
            if (list == null) {
                listener.onNoAD(new AdError(online ? NO_AD : AdStandIn.NO_NETWORK, online ? "no ad" : "no network"));
                return;
            }
            for (NativeResponse response : list) {
                if (response != null) {
                    response.setListener(listener);
                }
            }
            listener.onADLoaded(list);
        });
    }
}
