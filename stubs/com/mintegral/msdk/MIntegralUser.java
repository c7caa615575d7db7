// Stand-in for the Mintegral ad network SDK's user info.
package com.mintegral.msdk;

public class MIntegralUser {

    public void setAge(int age) {
    }
}
