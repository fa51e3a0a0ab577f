// Stand-in for UMeng's share SDK enum com.umeng.socialize.bean.SHARE_MEDIA (not served by any registry
// this project reaches): the platforms the app signs in and shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
