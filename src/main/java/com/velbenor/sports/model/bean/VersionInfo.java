/*
 * Wraps the latest-version reply in BaseSingleInfo. Version holds version and versionName as
 * separate strings plus a description; comparing them with the installed build is left to callers.
 */
package com.velbenor.sports.model.bean;

/**
 * 最新版本
 */
public class VersionInfo extends BaseSingleInfo<VersionInfo.Version> {
    public static class Version {
        private String version;
        private String versionName;
        private String versionDesc;

        public String getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionDesc() {
            return versionDesc;
        }
    }
}
