// Stand-in for the Toutiao ad network SDK's entry point, which can't be had here: it keeps the
// config and hands out the one ad manager, also before init.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
