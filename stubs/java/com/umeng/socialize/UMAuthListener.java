// Stand-in for UMeng's share SDK callback com.umeng.socialize.UMAuthListener (not served by any registry
// this project reaches): the answer to a platform sign-in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /**
     * The action getPlatformInfo reports, as in UMeng's SDK.
     */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    /**
     * data holds the platform's user id under "openid" and "uid".
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
