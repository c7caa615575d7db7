// Stand-in for the GDT ad network SDK's reward video ad, which can't be had here: a load gives an
// ad valid for a fixed period on the elapsedRealtime clock, a show plays it and marks it shown.
// Callbacks run on the calling thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    public static final long VALIDITY_MILLIS = 30 * 60 * 1000L;
    private static final int ERROR_EMPTY_ID = 4001;

    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onError(new AdError(ERROR_EMPTY_ID, "app id or position id is empty"));
            return;
        }
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALIDITY_MILLIS;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }
}
