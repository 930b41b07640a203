/* Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): the request of a banner; no ad server reads it. */
package com.vivo.mobilead.banner;

import com.vivo.mobilead.model.BackUrlInfo;

public class BannerAdParams {
    private BannerAdParams() {
    }

    public static class Builder {
        public Builder(String positionId) {
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams();
        }
    }
}
