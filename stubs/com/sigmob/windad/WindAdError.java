// Stand-in for the host ad SDK's error list: only the errors the adapters report.
package com.sigmob.windad;

public enum WindAdError {
    ERROR_SIGMOB_PLACEMENTID_EMPTY("placement id is empty"),
    ERROR_SIGMOB_NOT_READY("ad is not ready");

    private final String message;

    WindAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
