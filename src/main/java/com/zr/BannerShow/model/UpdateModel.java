package com.zr.BannerShow.model;

/**
 * The version check's answer: the newer version's name and its apk's address.
 */
public class UpdateModel {
    /**
     * 新版本名称
     */
    private String versionName;
    /**
     * 新版本apk下载地址
     */
    private String androidApkUrl;

    /**
     * Null unless set from the answer; the class has no setters.
     */
    public String getVersionName() {
        return versionName;
    }

    public String getAndroidApkUrl() {
        return androidApkUrl;
    }
}
