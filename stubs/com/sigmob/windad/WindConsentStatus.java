// Stand-in for the host ad SDK's GDPR consent status of the user.
package com.sigmob.windad;

public enum WindConsentStatus {
    UNKNOW,
    ACCEPT,
    DENIED
}
