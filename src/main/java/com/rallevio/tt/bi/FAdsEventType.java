/*
 * Names the ad analytics events. getEventName gives the string each event is sent under; for
 * example, AD_CLICK is sent as ad_click.
 */
package com.rallevio.tt.bi;

public enum FAdsEventType {
    AD_REQUEST("ad_request"),
    LOOPER_AD("looper_ad"),
    AD_FAIL("ad_fail"),
    AD_INVENTORY("ad_inventory"),
    AD_CLICK("ad_click"),
    AD_CLOSE("ad_close"),
    AD_IMPRESSION("ad_impression"),
    AD_INFO("ad_info"),
    AD_INFO1("ad_info1"),
    AD_INFO2("ad_info2");

    private final String eventName;

    FAdsEventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
