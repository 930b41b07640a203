/*
 * Stand-in for the vivo ad SDK's interstitial (see com.vivo.mobilead.AdStandIn): a load answers
 * ready on the main looper; showing opens the placeholder in a dialog, and closing that dialog
 * reports the close.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private Dialog dialog;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load();
    }

    public void loadVideoAd() {
        load();
    }

    private void load() {
        AdStandIn.load(activity, listener::onAdReady, () -> listener.onAdFailed(AdStandIn.noNetwork()));
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity host) {
        show(host);
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    private void show(Activity host) {
        dialog = new Dialog(host);
        dialog.setContentView(AdStandIn.placeholder(host));
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }
}
