/*
 * Stand-in for the vivo ad SDK's banner (see com.vivo.mobilead.AdStandIn): its placeholder view
 * exists at once; the load answers ready, then shown, on the main looper.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final View adView;
    private boolean destroyed;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        adView = AdStandIn.placeholder(activity);
        AdStandIn.load(activity, () -> {
            if (!destroyed) {
                listener.onAdReady();
                listener.onAdShow();
            }
        }, () -> listener.onAdFailed(new VivoAdError(AdStandIn.NO_NETWORK, "no network")));
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
