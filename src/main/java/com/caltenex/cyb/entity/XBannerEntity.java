/*
 * Banner item for XBanner: getXBannerUrl and getXBannerTitle hand back the stored url object and
 * title. The url-only constructor leaves title null, so getXBannerTitle then returns null.
 */
package com.caltenex.cyb.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class XBannerEntity extends SimpleBannerInfo {

    private String title;

    private Object url;

    public XBannerEntity(Object url) {
        this.url = url;
    }

    public XBannerEntity(String title, Object url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
