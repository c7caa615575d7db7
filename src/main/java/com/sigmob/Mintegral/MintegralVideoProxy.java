/*
 * Process-wide singleton shared by the Mintegral reward adapters. It initialises the Mintegral SDK
 * at most once, applying the WindAd consent and age settings, and keeps one MTGRewardVideoHandler
 * per WindAd placement together with a placement-to-unit-id map. initializeSdk has to succeed
 * before handlers are of use. addUnitId then creates handlers lazily, and the adapter fetches them
 * with getMTGRewardVideoHandler.
 */
package com.sigmob.Mintegral;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.MIntegralUser;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.SDKConfig;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindConsentStatus;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

import java.util.HashMap;
import java.util.Map;

public class MintegralVideoProxy {

    private static MintegralVideoProxy mInstance;
    /**
     * Maps WindAd placement id to Mintegral unit id. addUnitId overwrites the entry on each load,
     * even though the stored handler keeps the unit id it was first built with.
     */
    private HashMap<String, String> unitIdMap = new HashMap<>();
    private HashMap<String, WindVideoAdConnector> windVideoAdConnectorMap = new HashMap<>();
    /**
     * Volatile so that isInited() sees the latest value without entering the synchronized
     * initializeSdk.
     */
    private volatile boolean isInited = false;
    /**
     * One handler per WindAd placement, created on the first addUnitId for it; no method here
     * removes entries.
     */
    private HashMap<String, MTGRewardVideoHandler> placementIdRewardAdMap = new HashMap<>();
    MIntegralSDK sdk = null;

    /**
     * Static synchronized locks on the class, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized MintegralVideoProxy getInstance() {
        if (mInstance == null) {
            synchronized (MintegralVideoProxy.class) {
                mInstance = new MintegralVideoProxy();
            }
        }

        return mInstance;
    }

    protected WindVideoAdConnector getWindVideoAdConnector(String placement_id) {
        return windVideoAdConnectorMap.get(placement_id);
    }

    protected void addWindVideoAdConnector(String placementId, WindVideoAdConnector mVideoAdConnector) {
        windVideoAdConnectorMap.put(placementId, mVideoAdConnector);
    }

    protected synchronized void initializeSdk(Context context, String appId, String appKey, WindVideoAdConnector mVideoAdConnector, WindVideoAdAdapter adAdapter) {
        // Runs once, and only while WindAds holds an activity. Without one it reports an init
        // failure, and a later call tries again.
        if (!isInited) {
            if (WindAds.sharedAds().getActivity() != null) {
                sdk = MIntegralSDKFactory.getMIntegralSDK();

                // Personal data use is switched on when consent is ACCEPT, or when it is UNKNOW
                // and SDKConfig says the user is outside the GDPR region; every other combination
                // sends 0.
                if (WindAds.sharedAds().getUserGDPRConsentStatus() == WindConsentStatus.ACCEPT ||
                        (WindAds.sharedAds().getUserGDPRConsentStatus() == WindConsentStatus.UNKNOW
                                && !SDKConfig.sharedInstance().is_gdpr_region())) {
                    sdk.setUserPrivateInfoType(context, "authority_all_info", 1);// Set GDPR for user to control whether to use personal data for personalized advertising recommendations, 1 is enabled, 0 is not enabled.
                } else {
                    sdk.setUserPrivateInfoType(context, "authority_all_info", 0);
                }
                MIntegralUser integralUser = new MIntegralUser();
                integralUser.setAge(WindAds.sharedAds().getUserAge());
                sdk.reportUser(integralUser);

                // The map is first built from the caller's ids; in mock mode it is rebuilt from
                // the fixed ids and the first map is discarded.
                Map<String, String> map = sdk.getMTGConfigurationMap(appId, appKey);


                if (Constants.IS_MOCK) {
                    appId = "YOUR_MOCK_APP_ID";
                    appKey = "YOUR_MOCK_APP_KEY";

                    map = sdk.getMTGConfigurationMap(appId, appKey);

                }
                sdk.init(map, context);

                if (mVideoAdConnector != null) {
                    mVideoAdConnector.adapterDidInitSuccess(adAdapter);
                }

                // Set only after sdk.init and the success callback return, so if either throws,
                // the flag stays false.
                isInited = true;
            } else {
                SigmobLog.e("Mintegral init need activity");
                if (mVideoAdConnector != null) {
                    mVideoAdConnector.adapterDidInitFail(adAdapter, new WindAdAdapterError(0,"Mintegral init need activity"));
                }
            }
        }
    }

    public boolean isInited() {
        // Also requires sdk, which is assigned only in the branch of initializeSdk that runs when
        // an activity is present.
        return isInited && sdk != null;
    }

    /**
     * Always records the unit id. A handler is built, with WindAds' current activity and this unit
     * id, only when the placement has none yet.
     */
    protected void addUnitId(String placementId, String unitId) {
        unitIdMap.put(placementId, unitId);
        MTGRewardVideoHandler mMTGRewardVideoHandler = placementIdRewardAdMap.get(placementId);
        if (mMTGRewardVideoHandler == null) {

            mMTGRewardVideoHandler = new MTGRewardVideoHandler(WindAds.sharedAds().getActivity(), unitId);
            placementIdRewardAdMap.put(placementId, mMTGRewardVideoHandler);

        }
    }


    /**
     * Reverse lookup by linear scan, comparing unit ids without regard to case. If several
     * placements share a unit id, the first one in HashMap iteration order is returned; if none
     * matches, null is returned.
     */
    protected String getPlacementId(String unitId) {
        for (String placement_id : this.unitIdMap.keySet()) {
            if (this.unitIdMap.get(placement_id).equalsIgnoreCase(unitId)) {
                return placement_id;
            }
        }
        return null;
    }

    MTGRewardVideoHandler getMTGRewardVideoHandler(String placement_id) {
        return placementIdRewardAdMap.get(placement_id);
    }

    protected String getUnitId(String placementId) {
        return unitIdMap.get(placementId);
    }

}
