/*
 * Version info made of an APK URL, an upgrade log, a version name and a version code. The fields
 * are package-private, so other classes in this package can also read or set them directly.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

public class VersionEntity extends BaseEntity {
       String apkUrl;
       String upgradeLog;
       String versionName;
       int versionCode;


    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpgradeLog() {
        return upgradeLog;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
