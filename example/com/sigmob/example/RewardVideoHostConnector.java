/*
 * Receives every callback the adapters send to the host and turns each one into a single line,
 * "<adapter simple class name> <callback>" plus any detail. Each line is both printed and appended
 * to lines, in the order the callbacks arrive. The tests compare lines with exact expected lists
 * and clear it between steps so that only the later callbacks are checked.
 */
package com.sigmob.example;

import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's connector: prints each callback as one line, "<adapter class> <callback> <placement id>",
 * and keeps the lines for the tests.
 */
public class RewardVideoHostConnector implements WindVideoAdConnector {

    /**
     * Public and mutable because the tests call clear() on it between a load and a present.
     */
    public final List<String> lines = new ArrayList<>();

    /**
     * The detail carries its own leading space and is empty for init success, so that line reads
     * "MintegralRewardVideoAdapter adapterDidInitSuccess" with no trailing space.
     */
    private void hear(WindVideoAdAdapter adapter, String callback, String detail) {
        String line = adapter.getClass().getSimpleName() + " " + callback + detail;
        lines.add(line);
        System.out.println(line);
    }

    @Override
    public void adapterDidInitSuccess(WindVideoAdAdapter adapter) {
        hear(adapter, "adapterDidInitSuccess", "");
    }

    @Override
    public void adapterDidInitFail(WindVideoAdAdapter adapter, WindAdAdapterError error) {
        hear(adapter, "adapterDidInitFail", " " + error.getMessage());
    }

    @Override
    public void adapterDidPreLoadSuccessRewardVideoAd(WindVideoAdAdapter adapter, String placementId) {
        hear(adapter, "adapterDidPreLoadSuccessRewardVideoAd", " " + placementId);
    }

    @Override
    public void adapterDidLoadAdSuccessRewardVideoAd(WindVideoAdAdapter adapter, String placementId) {
        hear(adapter, "adapterDidLoadAdSuccessRewardVideoAd", " " + placementId);
    }

    @Override
    public void adapterDidFailToLoadRewardVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, String placementId) {
        // The placement comes before the message, giving for example "GDTRewardVideoAdapter
        // adapterDidFailToLoadRewardVideoAd p1 app id or position id is empty".
        hear(adapter, "adapterDidFailToLoadRewardVideoAd", " " + placementId + " " + error.getMessage());
    }

    @Override
    public void adapterDidStartPlayingRewardVideoAd(WindVideoAdAdapter adapter, String placementId) {
        hear(adapter, "adapterDidStartPlayingRewardVideoAd", " " + placementId);
    }

    @Override
    public void adapterDidFailToPlayingRewardVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, String placementId) {
        // Same layout as the load failure: placement id, then the error message.
        hear(adapter, "adapterDidFailToPlayingRewardVideoAd", " " + placementId + " " + error.getMessage());
    }

    @Override
    public void adapterDidAdClick(WindVideoAdAdapter adapter, String placementId) {
        hear(adapter, "adapterDidAdClick", " " + placementId);
    }

    @Override
    public void adapterDidCloseRewardVideoAd(WindVideoAdAdapter adapter, WindRewardInfo rewardInfo, String placementId) {
        // The reward outcome comes only from rewardInfo.isComplete(); after a full play the tests
        // expect "complete=true".
        hear(adapter, "adapterDidCloseRewardVideoAd", " " + placementId + " complete=" + rewardInfo.isComplete());
    }
}
