// Stand-in for the host ad SDK's adapter error: a code and a message an adapter reports.
package com.sigmob.windad;

public class WindAdAdapterError {

    private final int errorCode;
    private final String message;

    public WindAdAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
