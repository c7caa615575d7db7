/*
 * A process-wide singleton holds the state shared by reward-video adapters: the one-time SDK
 * initialization, the TTAdNative used for requests, a WindAd-placement-to-code-id map and a
 * placement-to-loaded-ad map. initializeSdk must succeed before addRewardedAd or getRewardedAd are
 * used, because the ad map is created there. Lookups go by placement id, and getPlacementId does
 * the reverse mapping by scanning.
 */
package com.sigmob.toutiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

import java.util.HashMap;
import java.util.Iterator;

public class ToutiaoAdapterProxy {
    private static ToutiaoAdapterProxy mInstance;
    /**
     * Written on every loadAd, so a later load for the same placement overwrites the earlier code
     * id.
     */
    private HashMap<String,String> codeIdMap = new HashMap<String, String>();
    private HashMap<String,WindVideoAdConnector> windVideoAdConnectorMap = new HashMap<String, WindVideoAdConnector>();
    /**
     * Created only inside initializeSdk, so it stays null until initialization succeeds.
     */
    private HashMap<String, TTRewardVideoAd> rewardVideoAdMap;
    private TTAdNative mTTAdNative;

    /**
     * The method is synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized ToutiaoAdapterProxy getInstance() {
        if (null == mInstance) {
            synchronized (ToutiaoAdapterProxy.class) {
                mInstance = new ToutiaoAdapterProxy();
            }
        }
        return mInstance;
    }

    public TTAdNative getTTAdNative(){
        return mTTAdNative;
    }

    /**
     * Declared volatile so that unsynchronized readers of isInited() see the write made inside the
     * synchronized initializeSdk.
     */
    private volatile boolean isInited = false;

    /**
     * Synchronized together with the flag, so only the first successful call sets up the SDK and
     * later calls return without doing anything.
     */
    protected synchronized void initializeSdk(final Context context,  String appId, String appKey, WindVideoAdConnector videoAdConnector, WindVideoAdAdapter adAdapter) {

        if(!isInited) {

            // When the ad manager is null, nothing is set and isInited stays false, so a later
            // call can try again.
            if(TTAdSdk.getAdManager() != null) {

                if (Constants.IS_MOCK) {
                    appId = "5001121";
                }

                final PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = null;
                // Stays "unknown" when either the application info or its label cannot be read.
                String appName = "unknown";
                final String packageName = context.getPackageName();
                try {
                    applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                } catch (final PackageManager.NameNotFoundException e) {
                    // Unknown application name.
                }
                if (applicationInfo != null) {
                    try {
                        appName = (String) packageManager.getApplicationLabel(applicationInfo);
                    } catch (Throwable throwable) {
                        SigmobLog.e(throwable.getMessage());
                    }
                }
                TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .useTextureView(false)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(true)
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());

                //获取TTAdNative对象，用于请求广告
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
                // Created in the same step as the native instance, so both exist whenever isInited
                // is true.
                rewardVideoAdMap = new HashMap<>();
                isInited = true;
            }
        }
    }

    public boolean isInited() {
        // Also requires the ad manager to be present at the time of the query, not only at
        // initialization.
        return isInited && TTAdSdk.getAdManager() != null;
    }

    /**
     * presentRewardVideoAd passes null to clear a placement, and getRewardedAd then returns null
     * just as it does for a placement never loaded.
     */
    protected void addRewardedAd(String placementId, TTRewardVideoAd rewardedAd) {
        rewardVideoAdMap.put(placementId, rewardedAd);
    }

    protected void addCodeId(String placementId, String codeId) {
        codeIdMap.put(placementId, codeId);
    }

    /**
     * Returns the first placement whose code id matches, ignoring case, or null if none does. When
     * several placements share a code id, HashMap's unspecified order decides which one is
     * returned.
     */
    protected String getPlacementId(String codeId) {
        final Iterator<String> iterator = codeIdMap.keySet().iterator();
        while (iterator.hasNext()) {
            final String placementId = iterator.next();
            if (codeIdMap.get(placementId).equalsIgnoreCase(codeId))
                return placementId;
        }
        return null;
    }

    protected TTRewardVideoAd getRewardedAd(String placementId)
    {
        // Returns null when nothing has been loaded for the placement or its ad has already been
        // presented.
        return rewardVideoAdMap.get(placementId);
    }
}
