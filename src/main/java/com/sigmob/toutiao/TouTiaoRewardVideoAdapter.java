/*
 * Adapts the TT reward-video SDK to the WindAd video adapter contract. Initialization is delegated
 * to the shared ToutiaoAdapterProxy. loadAd builds an AdSlot from the strategy's placement id and
 * forwards load, show, click, close and failure events to the connector under the WindAd placement
 * id. A loaded ad is parked in the proxy's map, where isReady and presentRewardVideoAd look it up,
 * and presenting clears that entry. The connector must be set through
 * initWithWADRewardVideoAdConnector first, and SDK calls are posted to the UI thread of WindAds'
 * activity when one exists.
 */
package com.sigmob.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class TouTiaoRewardVideoAdapter extends WindVideoAdAdapter {
    private Context mContext;
    /**
     * Set by onVideoComplete and reset to false at each present, then read at close time, so the
     * reward reports whether playback reached the end.
     */
    private boolean isComplete;
    private WindVideoAdConnector mWindVideoAdConnector;
    /**
     * Always equals this; it is held as a field so the anonymous listeners can pass the adapter to
     * the connector, where a bare this would mean the listener.
     */
    private WindVideoAdAdapter adAdapter;

    /**
     * Must run before loadAd, since every listener checks the connector for null and drops its
     * event when it is unset.
     */
    @Override
    public void initWithWADRewardVideoAdConnector(WindVideoAdConnector connector) {
        mWindVideoAdConnector = connector;
        adAdapter = this;

    }

    /**
     * Failures are only logged, so isInit keeps returning false and callers see the adapter as
     * uninitialized.
     */
    @Override
    public void initializeSdk(Context context, String appId, String appKey) {
        this.mContext = context;
        try {
            ToutiaoAdapterProxy.getInstance().initializeSdk(context, appId, appKey, mWindVideoAdConnector, adAdapter);
        } catch (Throwable throwable) {
            SigmobLog.e("init toutiao faild : " + throwable.getMessage());
        }
    }

    /**
     * Records the placement-to-code-id mapping, then issues an asynchronous request whose outcome
     * arrives only through the listener below.
     */
    @Override
    public void loadAd(final WindAdRequest request, ADStrategy adStrategy) throws IllegalArgumentException {
        String codeId = adStrategy.getPlacement_id();
        // In mock mode the strategy's id is replaced by a fixed code id.
        if (Constants.IS_MOCK) {
            codeId = "901121430";
        }
        // A separate final copy is needed because codeId may be reassigned above, and the
        // listener's error messages must capture an effectively final value.
        final String finalCodeId = codeId;
        // Lets the proxy map this code id back to the WindAd placement through getPlacementId.
        ToutiaoAdapterProxy.getInstance().addCodeId(request.getPlacementId(), codeId);
        TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {


                if (mWindVideoAdConnector != null) {
                    // The code id is appended so that a message such as "timeout" reaches the
                    // connector as "timeout codeId 123", showing which SDK slot failed.
                    WindAdAdapterError error = new WindAdAdapterError(code, message + " codeId " + finalCodeId);
                    mWindVideoAdConnector.adapterDidFailToLoadRewardVideoAd(adAdapter, error, request.getPlacementId());
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored before the connector is told, so an isReady call made from
                // within the success callback already finds it.
                ToutiaoAdapterProxy.getInstance().addRewardedAd(request.getPlacementId(), ttRewardVideoAd);
                if (mWindVideoAdConnector != null) {
                    mWindVideoAdConnector.adapterDidLoadAdSuccessRewardVideoAd(adAdapter,
                            request.getPlacementId());
                }
                // Each loaded ad gets its own interaction listener, bound to the placement id of
                // the request that loaded it.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (mWindVideoAdConnector != null) {
                            mWindVideoAdConnector.adapterDidStartPlayingRewardVideoAd(adAdapter, request.getPlacementId());
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mWindVideoAdConnector != null) {
                            mWindVideoAdConnector.adapterDidAdClick(adAdapter, request.getPlacementId());
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mWindVideoAdConnector != null) {
                            // A close after onVideoComplete reports completion as true, while a
                            // close without it, as after a skip, reports false.
                            final WindRewardInfo rewardInfo = new WindRewardInfo(1, request.getPlacementId(), isComplete);
                            mWindVideoAdConnector.adapterDidCloseRewardVideoAd(adAdapter, rewardInfo, request.getPlacementId());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        isComplete = true;
                    }

                    @Override
                    public void onVideoError() {
                        if (mWindVideoAdConnector != null) {

                            WindAdAdapterError error = new WindAdAdapterError(0, "toutiao show Ad error codeId " + finalCodeId);
                            mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter, error, request.getPlacementId());
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                ttRewardVideoAd.setDownloadListener(
                        new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
            }

            @Override
            public void onRewardVideoCached() {

            }
        };

        // This native instance is created only in the proxy's initializeSdk, so loading depends on
        // initialization having succeeded first.
        final TTAdNative mTTAdNative = ToutiaoAdapterProxy.getInstance().getTTAdNative();

        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setUserID("")
                .build();


        // Without a WindAds activity the request runs on the calling thread; otherwise it is
        // posted to that activity's UI thread.
        if (WindAds.sharedAds().getActivity() == null) {
            if (adSlot != null) {
                mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener); //请求广告
            } else if (mWindVideoAdConnector != null){
                WindAdAdapterError error = new WindAdAdapterError(0, "toutiao load asSlot is null");
                mWindVideoAdConnector.adapterDidFailToLoadRewardVideoAd(adAdapter, error, request.getPlacementId());
            }

        } else {
            try {
                WindAds.sharedAds().getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener); //请求广告
                    }
                });
            } catch (Throwable e) {
                SigmobLog.e("toutiao load ", e);
            }
        }
    }

    /**
     * With an activity, the map lookup runs on the UI thread through a FutureTask while the caller
     * blocks on get. If the caller is already on the UI thread, runOnUiThread runs the task at
     * once. Any exception, interruption included, yields false.
     */
    @Override
    public boolean isReady(final String placementId) throws IllegalArgumentException {

        Activity activity = WindAds.sharedAds().getActivity();

        if (activity != null) {
            FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ToutiaoAdapterProxy.getInstance().getRewardedAd(placementId) != null;
                }
            });

            try {
                WindAds.sharedAds().getActivity().runOnUiThread(task);
                return task.get();
            } catch (Throwable e) {
                SigmobLog.e("Admob isReady ", e);
                return false;
            }
        } else {
            try {
                // With no activity, the lookup runs directly on the caller's thread.
                return ToutiaoAdapterProxy.getInstance().getRewardedAd(placementId) != null;
            } catch (Throwable e) {
                SigmobLog.e("Admob isReady no Activity", e);
                return false;
            }
        }
    }

    /**
     * The activity lifecycle hooks do nothing here; the ad is driven only by loadAd and
     * presentRewardVideoAd.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(final Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * Plays the ad stored for the request's placement, or reports a play failure to the connector
     * when none is stored.
     */
    @Override
    public void presentRewardVideoAd(final Activity activity, final WindAdRequest request) throws IllegalArgumentException {
        final TTRewardVideoAd rewardedAd = ToutiaoAdapterProxy.getInstance().getRewardedAd(request.getPlacementId());
        if (rewardedAd != null) {
            // Resetting here stops a completion flag left over from an earlier ad from marking
            // this ad's close as complete.
            isComplete = false;
            // The ad is always shown in the activity passed in; WindAds' activity only decides
            // which thread makes the call.
            if (WindAds.sharedAds().getActivity() == null) {
                rewardedAd.showRewardVideoAd(activity);
            } else {
                try {
                    WindAds.sharedAds().getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            rewardedAd.showRewardVideoAd(activity);
                        }
                    });
                } catch (Throwable e) {
                    SigmobLog.e("toutiao load ", e);
                }
            }
            // The entry is cleared as soon as the show is requested, even though the posted
            // runnable still holds the ad. isReady then returns false, and a second present fails
            // until a new load completes.
            ToutiaoAdapterProxy.getInstance().addRewardedAd(request.getPlacementId(), null);
        } else if (mWindVideoAdConnector != null) {

            WindAdAdapterError error = new WindAdAdapterError(0, "成功加载广告后再进行广告展示！");
            mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter, error, request.getPlacementId());
        }
    }

    /**
     * Reflects the proxy's shared state, so every adapter instance reports the same value.
     */
    @Override
    public boolean isInit() {
        return ToutiaoAdapterProxy.getInstance().isInited();
    }
}
