/*
 * Stand-in for the vivo ad SDK's splash (see com.vivo.mobilead.AdStandIn): a load answers ready
 * with a placeholder that has a 跳过 (skip) button; once the view is shown a five-second countdown
 * runs, ending in onAdTimeOver, and the button reports onAdSkip. No bidding is served.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAd {
    public static final long COUNTDOWN_MILLIS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private boolean ended;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            end();
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(activity, () -> {
            if (!ended) {
                listener.onAdReady(createView());
            }
        }, () -> listener.onAdFailed(AdStandIn.noNetwork()));
    }

    private View createView() {
        FrameLayout view = new FrameLayout(activity);
        view.addView(AdStandIn.placeholder(activity), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button skip = new Button(activity);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            end();
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!ended) {
                    listener.onAdShow();
                    AdStandIn.later(timeOver, COUNTDOWN_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private void end() {
        ended = true;
        AdStandIn.cancel(timeOver);
    }

    public void destroy() {
        end();
    }

    public int getPrice() {
        return 0;
    }

    public void sendWinNotification(int price) {
        Log.d("UnifiedVivoSplashAd", "win " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        Log.d("UnifiedVivoSplashAd", "loss " + reason + " " + winPrice);
    }
}
