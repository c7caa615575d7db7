// Stand-in for the host ad SDK's ad request: the host's placement id and its options.
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {

    private final String placementId;
    private final Map<String, Object> options;

    public WindAdRequest(String placementId, Map<String, Object> options) {
        this.placementId = placementId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
