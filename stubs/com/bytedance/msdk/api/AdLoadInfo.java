/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service: a plain stand-in with the members the rewarded-video wrapper uses. */
package com.bytedance.msdk.api;

public class AdLoadInfo {
    private final String placementId;

    public AdLoadInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "AdLoadInfo{" + placementId + "}";
    }
}
