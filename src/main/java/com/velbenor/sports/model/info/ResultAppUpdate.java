/*
 * Serializable wrapper around a single AppUpdateInfo in appVersion, which getAppVersion returns as
 * null until it is set.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.AppUpdateInfo;

import java.io.Serializable;

public class ResultAppUpdate implements Serializable {
    private AppUpdateInfo appVersion;

    public AppUpdateInfo getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppUpdateInfo appVersion) {
        this.appVersion = appVersion;
    }
}
