// Stand-in for the host ad SDK's configuration: whether the user is in the GDPR region.
package com.sigmob.sdk.base.common;

public class SDKConfig {

    private static final SDKConfig sharedInstance = new SDKConfig();

    private boolean gdprRegion;

    public static SDKConfig sharedInstance() {
        return sharedInstance;
    }

    public boolean is_gdpr_region() {
        return gdprRegion;
    }

    public void setGdprRegion(boolean gdprRegion) {
        this.gdprRegion = gdprRegion;
    }
}
