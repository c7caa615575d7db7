// Stand-in for the Toutiao ad network SDK's reward video ad, which can't be had here: it plays in
// the Activity it is given, and fails to play without one. Callbacks run on the calling thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private static final int REWARD_AMOUNT = 1;

    private RewardAdInteractionListener interactionListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        if (activity == null) {
            interactionListener.onVideoError();
            return;
        }
        interactionListener.onAdShow();
        interactionListener.onVideoComplete();
        interactionListener.onRewardVerify(true, REWARD_AMOUNT, "reward");
        interactionListener.onAdClose();
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
