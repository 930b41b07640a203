/* Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): native ad callbacks. */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onAdShow(NativeResponse response);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);
}
