/* Stand-in for the vivo ad SDK (see com.vivo.mobilead.AdStandIn): the back-link for an ad; no ad server reads it. */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
