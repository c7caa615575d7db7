// Stand-in for the Toutiao ad network SDK's ad manager: it makes the objects that request ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
