// Stand-in for the host ad SDK's strategy: the network's app id and placement id for one request.
package com.sigmob.sdk.base.models;

public class ADStrategy {

    private final String appId;
    private final String placement_id;

    public ADStrategy(String appId, String placement_id) {
        this.appId = appId;
        this.placement_id = placement_id;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacement_id() {
        return placement_id;
    }
}
