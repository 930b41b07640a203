/*
 * Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): one self-rendered native ad as
 * plain data. registerView makes a click on each registered view report onClick, and reports the
 * ad shown.
 */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public int materialMode;
    public int adType;
    public int appStatus;
    public String title = "";
    public String desc = "";
    public String iconUrl;
    public List<String> imgUrl = new ArrayList<>();
    public int[] imgDimensions = new int[2];
    public Bitmap adLogo;
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    private NativeAdListener listener;

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public void registerView(VivoNativeAdContainer container, View adLogoView, View clickView) {
        registerView(container, adLogoView, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View adLogoView, View clickView, NativeVideoView videoView) {
        for (View view : new View[]{container, clickView, videoView}) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                });
            }
        }
        if (listener != null) {
            listener.onAdShow(this);
        }
    }
}
