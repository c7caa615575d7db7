// Stand-in for the host ad SDK's connector: the host hands one to each adapter and hears every
// result through it. The host SDK can't be had here.
package com.sigmob.windad.base;

import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;

public interface WindVideoAdConnector {

    void adapterDidInitSuccess(WindVideoAdAdapter adapter);

    void adapterDidInitFail(WindVideoAdAdapter adapter, WindAdAdapterError error);

    void adapterDidPreLoadSuccessRewardVideoAd(WindVideoAdAdapter adapter, String placementId);

    void adapterDidLoadAdSuccessRewardVideoAd(WindVideoAdAdapter adapter, String placementId);

    void adapterDidFailToLoadRewardVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, String placementId);

    void adapterDidStartPlayingRewardVideoAd(WindVideoAdAdapter adapter, String placementId);

    void adapterDidFailToPlayingRewardVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, String placementId);

    void adapterDidAdClick(WindVideoAdAdapter adapter, String placementId);

    void adapterDidCloseRewardVideoAd(WindVideoAdAdapter adapter, WindRewardInfo rewardInfo, String placementId);
}
