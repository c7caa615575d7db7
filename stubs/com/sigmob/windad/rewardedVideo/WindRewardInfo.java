// Stand-in for the host ad SDK's reward info, handed to the host when a reward video closes.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final int type;
    private final String placementId;
    private final boolean complete;

    public WindRewardInfo(int type, String placementId, boolean complete) {
        this.type = type;
        this.placementId = placementId;
        this.complete = complete;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isComplete() {
        return complete;
    }
}
