// Stand-in for the Mintegral ad network SDK, which can't be had here: keeps the private info
// types the adapter sets, readable per key.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    private final Map<String, Integer> userPrivateInfo = new HashMap<>();

    public void setUserPrivateInfoType(Context context, String key, int value) {
        userPrivateInfo.put(key, value);
    }

    public Integer getUserPrivateInfoType(String key) {
        return userPrivateInfo.get(key);
    }

    public void reportUser(MIntegralUser user) {
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
    }
}
