// Stand-in for the host ad SDK's reward info, handed to the host when a reward video closes. Only
// the complete flag is read here, so the type and placement id are not kept.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean complete;

    public WindRewardInfo(int type, String placementId, boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
