// Stand-in for the host ad SDK's shared state: the host's Activity and what the host knows of the
// user. The host sets these; the adapters read them.
package com.sigmob.windad;

import android.app.Activity;

public class WindAds {

    private static final WindAds sharedAds = new WindAds();

    private Activity activity;
    private WindConsentStatus userGDPRConsentStatus = WindConsentStatus.UNKNOW;
    private int userAge;

    public static WindAds sharedAds() {
        return sharedAds;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public WindConsentStatus getUserGDPRConsentStatus() {
        return userGDPRConsentStatus;
    }

    public void setUserGDPRConsentStatus(WindConsentStatus userGDPRConsentStatus) {
        this.userGDPRConsentStatus = userGDPRConsentStatus;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }
}
