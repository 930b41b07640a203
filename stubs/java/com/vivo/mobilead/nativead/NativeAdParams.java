/* Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): the request of a native ad; no ad server reads it. */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private NativeAdParams() {
    }

    public static class Builder {
        public Builder(String positionId) {
        }

        public NativeAdParams build() {
            return new NativeAdParams();
        }
    }
}
