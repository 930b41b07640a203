/*
 * Stand-in for the vivo ad SDK's float icon (see com.vivo.mobilead.AdStandIn): a load answers
 * ready on the main looper; showing adds the placeholder over the activity's content with its
 * top-left corner at (x, y); destroy removes it.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(activity, listener::onAdReady, () -> listener.onAdFailed(AdStandIn.noNetwork()));
    }

    public void showAd(Activity host, int x, int y) {
        iconView = AdStandIn.placeholder(host);
        iconView.setOnClickListener(v -> listener.onAdClick());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = x;
        lp.topMargin = y;
        host.addContentView(iconView, lp);
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
            listener.onAdClose();
        }
        iconView = null;
    }
}
