/*
 * Adapts Mintegral rewarded video to the WindAd adapter contract: the host hands over a connector,
 * then asks for SDK init, then loads and presents ads per WindAd placement. SDK setup and handler
 * storage go through the shared MintegralVideoProxy singleton, which keeps one
 * MTGRewardVideoHandler per WindAd placement id. loadAd attaches a listener that turns Mintegral
 * callbacks into connector calls, tagged with the request's WindAd placement id rather than the id
 * Mintegral reports. isReady and presentRewardVideoAd look the handler up again by placement id,
 * so they only find one after a loadAd for that placement. The activity lifecycle hooks do
 * nothing.
 */
package com.sigmob.Mintegral;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;

public class MintegralRewardVideoAdapter extends WindVideoAdAdapter {

    /**
     * Holds this adapter once initWithWADRewardVideoAdConnector has run, and every connector call
     * passes it back; before that call it is null.
     */
    private WindVideoAdAdapter adAdapter;
    private Context mContext;
    private boolean mIsComplete;
    /**
     * Receives the adapter's events; each place that reports to it checks it for null first, so
     * events are dropped if it was never set.
     */
    private WindVideoAdConnector mWindVideoAdConnector;
    private boolean isAdapterInitSuccess = false;


    /**
     * Must run before initializeSdk and loadAd, because both pass mWindVideoAdConnector and
     * adAdapter onward as they stand at call time.
     */
    @Override
    public void initWithWADRewardVideoAdConnector(WindVideoAdConnector mvideoAdConnector) {
        this.mWindVideoAdConnector = mvideoAdConnector;
        adAdapter = this;
    }

    /**
     * The proxy runs the real init only once per process, so a later call from another adapter
     * instance does nothing and its connector never receives adapterDidInitSuccess.
     */
    @Override
    public void initializeSdk(Context context, String appId, String appKey) {
        this.mContext = context;
        MintegralVideoProxy.getInstance().initializeSdk(context, appId, appKey, mWindVideoAdConnector, adAdapter);
    }



    /**
     * Resolves the Mintegral unit id from the strategy, or a fixed value in mock mode. It makes
     * sure a handler exists for the WindAd placement and sets a new listener. Then it reports
     * success at once if the handler already holds a ready ad, or else starts a load that reports
     * back through the listener.
     */
    @Override
    public void loadAd(WindAdRequest adRequest, ADStrategy adStrategy) throws IllegalArgumentException {

        String unitId;
        if (Constants.IS_MOCK) {
            unitId = "160294";
        } else {
            unitId = adStrategy.getPlacement_id();
        }
        // TextUtils.isEmpty covers both null and "", so either one skips all handler work and
        // fails the load with the placement-id-empty error.
        if (!TextUtils.isEmpty(unitId)) {
            // A handler already made for this placement is reused and keeps the unit id it was
            // created with, even if unitId differs now.
            MintegralVideoProxy.getInstance().addUnitId(adRequest.getPlacementId(), unitId);
            MTGRewardVideoHandler mtgRequestHandler = MintegralVideoProxy.getInstance().getMTGRewardVideoHandler(adRequest.getPlacementId());
            if (mtgRequestHandler != null) {
                // regist callback
                final String finalUnitId = unitId;
                // The listener captures this adRequest, so every callback reports the request's
                // placement id, not the placementId or unitId argument that Mintegral passes in.
                mtgRequestHandler.setRewardVideoListener(new RewardVideoListener() {//Implementing the Callback Method
                    // Callback for failed loading of ad material
                    @Override
                    public void onVideoLoadFail(final String msg) {
                        // msg:Loading failed prompt
                        if (mWindVideoAdConnector != null) {
                            SigmobLog.d("onVideoLoadFail mtgRewardVideoHandler . placement_id " + adRequest.getPlacementId()  + " error msg "+msg);
                            // The error code is 0 here and in every other failure this class
                            // reports; the message is Mintegral's text followed by " unit Id " and
                            // the unit id used for this load.
                            WindAdAdapterError error = new WindAdAdapterError(0, msg + " unit Id " + finalUnitId);
                            mWindVideoAdConnector.adapterDidFailToLoadRewardVideoAd(adAdapter,error, adRequest.getPlacementId());
                        }


                    }

                    @Override
                    public void onVideoAdClicked(String placementId) {
                        if (mWindVideoAdConnector != null) {
                            mWindVideoAdConnector.adapterDidAdClick(adAdapter, adRequest.getPlacementId());
                        }
                    }

                    // Video play completed
                    @Override
                    public void onVideoComplete(String placementId) {
                        mIsComplete = true;
                    }

                    // Material loading successful
                    @Override
                    public void onVideoLoadSuccess(String placementId) {
                        SigmobLog.d("onVideoLoadSuccess mtgRewardVideoHandler . placement_id " + adRequest.getPlacementId()  + " unitId "+placementId);
                        if (mWindVideoAdConnector != null) {
                            mWindVideoAdConnector.adapterDidLoadAdSuccessRewardVideoAd(adAdapter, adRequest.getPlacementId());
                        }
                    }

                    // Only logs; the connector learns of a successful load from
                    // onVideoLoadSuccess.
                    @Override
                    public void onLoadSuccess(String unitId) {
                        SigmobLog.d("onVideoLoadSuccess mtgRewardVideoHandler . placement_id "  + " unitId "+unitId);

                    }

                    // The video starts playing successfully
                    @Override
                    public void onAdShow() {
                        if (mWindVideoAdConnector != null) {
                            mWindVideoAdConnector.adapterDidStartPlayingRewardVideoAd(adAdapter, adRequest.getPlacementId());
                        }


                    }

                    // The ad is closed; isCompleteView is passed on as the reward flag
                    @Override
                    public void onAdClose(boolean isCompleteView, String rewardInfo, float rewardAmount) {
                        if (mWindVideoAdConnector != null) {
                            // The reward info is built from a fixed first argument of 1, the
                            // WindAd placement id and the completion flag; Mintegral's rewardInfo
                            // and rewardAmount are not passed on.
                            mWindVideoAdConnector.adapterDidCloseRewardVideoAd(adAdapter,new WindRewardInfo(1,adRequest.getPlacementId(),isCompleteView), adRequest.getPlacementId());
                        }
                    }

                    // Material play failed
                    @Override
                    public void onShowFail(String msg) {
                        // msg: Playback failure prompt
                        if (mWindVideoAdConnector != null) {
                            WindAdAdapterError error = new WindAdAdapterError(0, msg + " unit Id " + finalUnitId);
                            mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter,error, adRequest.getPlacementId());
                        }

                    }

                    // End-card display is not reported to the connector.
                    @Override
                    public void onEndcardShow(String unitId) {

                    }
                });

            }

            // A handler that still holds a ready ad from an earlier load is reported as loaded
            // straight away, and load() is not called again.
            if (mtgRequestHandler.isReady()) {//Judging the Status of Ad Material
                SigmobLog.d("loadAd mtgRewardVideoHandler  isready ." + mtgRequestHandler +" placement_id "+ adRequest.getPlacementId()  +" unitId "+unitId);
                if (mWindVideoAdConnector != null) {
                    mWindVideoAdConnector.adapterDidLoadAdSuccessRewardVideoAd(adAdapter, adRequest.getPlacementId());
                }
            } else {
                SigmobLog.d("loadAd mtgRewardVideoHandler ." + mtgRequestHandler  +" placement_id "+adRequest.getPlacementId()  +" unitId "+unitId);
                // The result arrives later through onVideoLoadSuccess or onVideoLoadFail on the
                // listener set above.
                mtgRequestHandler.load();
            }
        } else {
            if (mWindVideoAdConnector != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, WindAdError.ERROR_SIGMOB_PLACEMENTID_EMPTY.getMessage());
                mWindVideoAdConnector.adapterDidFailToLoadRewardVideoAd(adAdapter, error, adRequest.getPlacementId());
            }
            SigmobLog.e("The rewarded ad wasn't loaded yet.");
        }
    }

    /**
     * Looks the handler up by WindAd placement id, not by unit id. It returns false for an empty
     * id or when no loadAd has created a handler for that placement; otherwise it returns the
     * handler's own isReady result.
     */
    @Override
    public boolean isReady(String placementId) throws IllegalArgumentException {

        if (!TextUtils.isEmpty(placementId)) {//Judging the Status of Ad Material
            MTGRewardVideoHandler mtgRewardVideoHandler = MintegralVideoProxy.getInstance().getMTGRewardVideoHandler(placementId);

            if (mtgRewardVideoHandler != null) {
                boolean result = mtgRewardVideoHandler.isReady();//Checking the status of Ad Material isReady
                if (result) {
                    SigmobLog.d("isReady true mtgRewardVideoHandler ." + mtgRewardVideoHandler + " placement_id " + placementId);
                } else {
                    SigmobLog.d("isReady false mtgRewardVideoHandler ." + mtgRewardVideoHandler + " placement_id " + placementId);
                }

                return result;

            } else {
                SigmobLog.d("isReady false mtgRewardVideoHandler is null. placement_id " + placementId);
            }


        } else {
            SigmobLog.d("isReady false placement_id is null . placement_id " + placementId);

        }

        return false;
    }

    /**
     * Shows only when a ready handler exists for the request's placement. Otherwise the connector
     * gets a play failure carrying the not-ready error, and nothing is thrown.
     */
    @Override
    public void presentRewardVideoAd(Activity activity, WindAdRequest adRequest) throws IllegalArgumentException {
        MTGRewardVideoHandler mtgRewardVideoHandler = MintegralVideoProxy.getInstance().getMTGRewardVideoHandler(adRequest.getPlacementId());

        if (mtgRewardVideoHandler != null && mtgRewardVideoHandler.isReady()) {//Judging the Status of Ad Material
            mtgRewardVideoHandler.show("1");//play
        } else {
            if (mWindVideoAdConnector != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, WindAdError.ERROR_SIGMOB_NOT_READY.getMessage());
                mWindVideoAdConnector.adapterDidFailToPlayingRewardVideoAd(adAdapter,error, adRequest.getPlacementId());
            }
        }
    }

    @Override
    public void onPause(Activity paramActivity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onCreate(Activity paramActivity) {

    }

    @Override
    public void onDestroy(Activity paramActivity) {

    }

    @Override
    public void onStart(Activity paramActivity) {

    }

    @Override
    public void onStop(Activity paramActivity) {

    }

    @Override
    public boolean isInit() {
        // Reads the proxy's shared state, so this becomes true for every adapter instance once any
        // one of them has initialised the SDK.
        return MintegralVideoProxy.getInstance().isInited();
    }

}
