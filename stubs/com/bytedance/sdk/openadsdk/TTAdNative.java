// Stand-in for the Toutiao ad network SDK's ad requester, which can't be had here: a request with
// a code id gives one reward video ad. Callbacks run on the calling thread.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdNative {

    private static final int ERROR_EMPTY_CODE_ID = 40006;

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
