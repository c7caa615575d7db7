// Stand-in for the host ad SDK's ad request: the host's placement id.
package com.sigmob.windad;

public class WindAdRequest {

    private final String placementId;

    public WindAdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
