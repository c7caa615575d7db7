// Stand-in for the Toutiao ad network SDK's configuration; only the app id and name are kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private final String appId;
    private final String appName;

    private TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {

        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * This and the other option setters below ignore their argument, while the SDK's builder
         * keeps each option in the built config.
         */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, appName);
        }
    }
}
