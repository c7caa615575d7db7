// Stand-in for the host ad SDK's constants: mock mode is off.
package com.sigmob.sdk.base.common;

public class Constants {

    public static final boolean IS_MOCK = false;
}
