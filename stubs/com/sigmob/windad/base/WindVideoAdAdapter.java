// Stand-in for the host ad SDK's adapter base class: the host loads each adapter as a plug-in and
// drives it through these methods. The host SDK can't be had here.
package com.sigmob.windad.base;

import android.app.Activity;
import android.content.Context;

import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;

public abstract class WindVideoAdAdapter {

    public abstract void initWithWADRewardVideoAdConnector(WindVideoAdConnector connector);

    public abstract void initializeSdk(Context context, String appId, String appKey);

    public abstract void loadAd(WindAdRequest adRequest, ADStrategy adStrategy) throws IllegalArgumentException;

    public abstract boolean isReady(String placementId) throws IllegalArgumentException;

    public abstract void presentRewardVideoAd(Activity activity, WindAdRequest adRequest) throws IllegalArgumentException;

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract boolean isInit();
}
