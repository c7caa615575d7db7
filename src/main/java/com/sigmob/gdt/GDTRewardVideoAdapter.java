/*
 * Adapts the RewardVideoAD library's rewarded video ads to the WindVideoAdAdapter contract,
 * keeping one ad object and one ready flag per placement id. initializeSdk must run before loadAd,
 * isReady or presentRewardVideoAd, because it creates both maps. loadAd builds an ad whose
 * listener captures the request, so each callback updates that placement's flag and forwards the
 * event to the connector. isReady and presentRewardVideoAd apply the same ready, shown and expiry
 * checks before an ad may be shown.
 */
package com.sigmob.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;

import java.util.HashMap;

public class GDTRewardVideoAdapter extends WindVideoAdAdapter {

    /**
     * Set by initializeSdk and handed to every RewardVideoAD built in loadAd.
     */
    private Context mContext;
    /**
     * An entry is added on the first load for a placement and removed on close, so the next load
     * after a close builds a fresh ad object.
     */
    private HashMap<String, RewardVideoAD> placementIdRewardAdMap;
    /**
     * Flag is false right after creation, true after onADLoad, and removed once the ad shows;
     * onError reads it to pick a load failure or a play failure.
     */
    private HashMap<String, Boolean> rewardVideoADReadyMap;
    /**
     * May be null; every listener callback and failure path checks it before use.
     */
    private WindVideoAdConnector mWindVideoAdConnector;
    private WindVideoAdAdapter adAdapter;

    /**
     * One field shared by all placements: presentRewardVideoAd resets it, onReward sets it, and
     * onADClose reports it.
     */
    private boolean mIsComplete;

    @Override
    public void initWithWADRewardVideoAdConnector(WindVideoAdConnector windVideoAdConnector) {
        mWindVideoAdConnector = windVideoAdConnector;
        // Listener callbacks pass this stored reference as the event source.
        adAdapter = this;
    }

    /**
     * Only initializeSdk sets it, and isInit returns it.
     */
    private boolean isAdapterInitSuccess = false;

    @Override
    public void initializeSdk(Context context, String appId, String appKey) {
        mContext = context;
        // Both maps exist only after this call, so earlier loads or checks would dereference null.
        placementIdRewardAdMap = new HashMap<>();
        rewardVideoADReadyMap = new HashMap<>();
        isAdapterInitSuccess = true;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }


    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void loadAd(final WindAdRequest adRequest, ADStrategy strategy) throws IllegalArgumentException {
        // A cached ad for the placement is reused and only loadAD is called on it again.
        RewardVideoAD rewardVideoAD = placementIdRewardAdMap.get(adRequest.getPlacementId());

        if (rewardVideoAD == null) {

            String adPlacementId = strategy.getPlacement_id();
            String appId = strategy.getAppId();

            // In mock mode fixed ids replace the ones from the strategy.
            if (Constants.IS_MOCK) {
                appId = "YOUR_GDT_APP_ID";
                adPlacementId = "YOUR_GDT_PLACEMENT_ID";
            }

            rewardVideoAD = new RewardVideoAD(mContext, appId, adPlacementId, new RewardVideoADListener() {

                @Override
                public void onReward() {
                    mIsComplete = true;
                }

                @Override
                public void onADShow() {
                    // After a show, isReady finds no flag and returns false for this placement.
                    rewardVideoADReadyMap.remove(adRequest.getPlacementId());
                }

                @Override
                public void onADExpose() {
                    if (mWindVideoAdConnector != null) {
                        mWindVideoAdConnector.adapterDidStartPlayingRewardVideoAd(adAdapter, adRequest.getPlacementId());
                    }
                }

                @Override
                public void onADClick() {
                    if (mWindVideoAdConnector != null) {
                        mWindVideoAdConnector.adapterDidAdClick(adAdapter, adRequest.getPlacementId());
                    }
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    if (mWindVideoAdConnector != null) {
                        // The reward info carries mIsComplete, so the close report says whether
                        // onReward fired since the last present call.
                        mWindVideoAdConnector.adapterDidCloseRewardVideoAd(adAdapter, new WindRewardInfo(1, adRequest.getPlacementId(), mIsComplete), adRequest.getPlacementId());
                    }
                    // Dropping the cached ad makes the next loadAd create a new one.
                    placementIdRewardAdMap.remove(adRequest.getPlacementId());
                }

                @Override
                public void onADLoad() {
                    // Setting the flag before notifying lets a connector call isReady from inside
                    // the preload callback and get a ready flag.
                    rewardVideoADReadyMap.put(adRequest.getPlacementId(), true);
                    if (mWindVideoAdConnector != null) {
                        mWindVideoAdConnector.adapterDidPreLoadSuccessRewardVideoAd(adAdapter, adRequest.getPlacementId());
                    }
                }

                // onADLoad reports a preload success; this callback separately reports a full load
                // success.
                @Override
                public void onVideoCached() {
                    if (mWindVideoAdConnector != null) {
                        mWindVideoAdConnector.adapterDidLoadAdSuccessRewardVideoAd(adAdapter, adRequest.getPlacementId());
                    }
                }

                @Override
                public void onError(AdError adError) {
                    Boolean isReady = rewardVideoADReadyMap.get(adRequest.getPlacementId());
                    WindAdAdapterError error = new WindAdAdapterError(adError.getErrorCode(), adError.getErrorMsg());
                    if (mWindVideoAdConnector != null) {
                        // Example: an error after onADLoad (flag true) is a play failure; an error
                        // before it (flag false or absent) is a load failure.
                        if (isReady != null && isReady) {
                            mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter, error, adRequest.getPlacementId());
                        } else {
                            mWindVideoAdConnector.adapterDidFailToLoadRewardVideoAd(adAdapter, error, adRequest.getPlacementId());
                        }

                    }
                }
            }, false);

            placementIdRewardAdMap.put(adRequest.getPlacementId(), rewardVideoAD);
            // Starts false so isReady and presentRewardVideoAd refuse the ad until onADLoad fires.
            rewardVideoADReadyMap.put(adRequest.getPlacementId(), false);
        }

        // Runs for both new and cached ads.
        rewardVideoAD.loadAD();
    }

    @Override
    public boolean isReady(String placementId) throws IllegalArgumentException {
        // Any throwable from the map or ad calls is logged and yields false.
        try {
            RewardVideoAD rewardVideoAD = placementIdRewardAdMap.get(placementId);
            Boolean isReady = rewardVideoADReadyMap.get(placementId);
            // Checks run in order: ready flag, ad present, not expired, not yet shown; the first
            // that fails logs and returns false.
            if (isReady != null && isReady) {
                if (rewardVideoAD == null) {
                    SigmobLog.e("GDT isReady false rewaredAd is null ");
                } else {
                    if (isAdExpired(rewardVideoAD.getExpireTimestamp())) {
                        SigmobLog.e("GDT isReady false ad is Expire  ");
                    } else {
                        if (rewardVideoAD.hasShown()) {
                            SigmobLog.e("GDT isReady false ad is hasShown  ");
                        } else {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                SigmobLog.e("GDT isReady false ");
                return false;
            }
        } catch (Throwable e) {
            SigmobLog.e("GDT isReady error", e);
        }
        return false;
    }


    private boolean isAdExpired(long expireTime) {
        // Treats the ad as expired 1000 ms early: with an expire time of 50000, a clock of 49000
        // counts as expired while 48999 does not.
        if (SystemClock.elapsedRealtime() >= (expireTime - 1000)) {
            return true;
        }
        return false;
    }


    @Override
    public void presentRewardVideoAd(Activity activity, WindAdRequest request) throws IllegalArgumentException {
        RewardVideoAD rewardVideoAD = placementIdRewardAdMap.get(request.getPlacementId());
        Boolean isReady = rewardVideoADReadyMap.get(request.getPlacementId());
        // A missing or false flag, or a missing ad, is reported as a play failure with code 0
        // instead of attempting a show.
        if (isReady != null && isReady && rewardVideoAD != null) {
            // Cleared before the checks so a reward from an earlier show is not reported on the
            // next close.
            mIsComplete = false;
            // A shown or expired ad fails with code 0 and returns without calling showAD.
            if (rewardVideoAD.hasShown()) {
                if (mWindVideoAdConnector != null) {
                    WindAdAdapterError error = new WindAdAdapterError(0, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                    mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter, error, request.getPlacementId());
                }
                return;
            }

            if (isAdExpired(rewardVideoAD.getExpireTimestamp())) {
                if (mWindVideoAdConnector != null) {
                    WindAdAdapterError error = new WindAdAdapterError(0, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                    mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter, error, request.getPlacementId());
                }
                return;
            }
            // Showing triggers onADShow, which removes the ready flag, then onADExpose, which
            // reports that playback started.
            rewardVideoAD.showAD();
        } else {
            if (mWindVideoAdConnector != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, "成功加载广告后再进行广告展示！");
                mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter, error, request.getPlacementId());
            }
        }
    }

    @Override
    public boolean isInit() {
        // Reports whether initializeSdk has run; the lifecycle callbacks above do nothing.
        return isAdapterInitSuccess;
    }
}
