/*
 * Stand-in for the vivo ad SDK's reward video (see com.vivo.mobilead.AdStandIn): a load answers
 * ready, then video cached, on the main looper. Showing opens the placeholder in a dialog and plays
 * a fifteen-second video: played to the end it reports completion, then the reward; closing the
 * dialog stops it and reports the close.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;
    private final Activity activity;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private final Runnable played = new Runnable() {
        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        }
    };

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdStandIn.load(activity, () -> {
            listener.onAdReady();
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        }, () -> listener.onAdFailed(AdStandIn.noNetwork()));
    }

    public void showAd(Activity host) {
        Dialog dialog = new Dialog(host);
        dialog.setContentView(AdStandIn.placeholder(host));
        dialog.setOnDismissListener(d -> {
            AdStandIn.cancel(played);
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        AdStandIn.later(played, VIDEO_MILLIS);
    }
}
