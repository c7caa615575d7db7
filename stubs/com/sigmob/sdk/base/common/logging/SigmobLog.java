// Stand-in for the host ad SDK's logger: plain printing.
package com.sigmob.sdk.base.common.logging;

public class SigmobLog {

    public static void d(String message) {
        System.out.println("D/Sigmob: " + message);
    }

    public static void e(String message) {
        System.err.println("E/Sigmob: " + message);
    }

    public static void e(String message, Throwable throwable) {
        System.err.println("E/Sigmob: " + message + ": " + throwable);
    }
}
