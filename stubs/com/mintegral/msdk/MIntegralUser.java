// Stand-in for the Mintegral ad network SDK's user info.
package com.mintegral.msdk;

public class MIntegralUser {

    private int age;

    public void setAge(int age) {
        this.age = age;
    }
}
