/* Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): the back-link for an ad. */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
