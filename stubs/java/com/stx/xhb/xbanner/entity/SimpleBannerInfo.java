// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: one banner item; the
// app's loader reads getXBannerUrl().
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
