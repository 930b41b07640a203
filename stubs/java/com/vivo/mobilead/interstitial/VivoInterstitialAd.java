/* Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): the older interstitial type. */
package com.vivo.mobilead.interstitial;

public class VivoInterstitialAd {
}
