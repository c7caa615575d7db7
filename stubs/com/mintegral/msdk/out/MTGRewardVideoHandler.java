// Stand-in for the Mintegral ad network SDK's reward video handler, which can't be had here: a
// load makes the unit ready when there is a unit id and an Activity to play in, a show plays it
// once. Callbacks run on the calling thread.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.text.TextUtils;

public class MTGRewardVideoHandler {

    private static final float REWARD_AMOUNT = 1f;

    private final Activity activity;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(unitId)) {
            listener.onVideoLoadFail("unit id is empty");
            return;
        }
        if (activity == null) {
            listener.onVideoLoadFail("no Activity to play in");
            return;
        }
        ready = true;
        listener.onLoadSuccess(unitId);
        listener.onVideoLoadSuccess(unitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        if (!ready) {
            listener.onShowFail("no video loaded");
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.onVideoComplete(unitId);
        listener.onAdClose(true, rewardId, REWARD_AMOUNT);
    }
}
