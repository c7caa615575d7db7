/*
 * Drives the three network adapters one after another the way the host would, reading the app id,
 * app key and placement pairs from system properties. Every adapter gets the same connector and is
 * initialized, and then each placement is loaded, checked for readiness, presented and checked
 * again. Callbacks print through the connector, while isInit and isReady are printed here.
 */
package com.sigmob.example;

import android.app.Activity;

import com.sigmob.Mintegral.MintegralRewardVideoAdapter;
import com.sigmob.gdt.GDTRewardVideoAdapter;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.toutiao.TouTiaoRewardVideoAdapter;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.base.WindVideoAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the host's part: loads each adapter, hands it a connector and drives it.
 * Input: -DappId=... -DappKey=... -Dplacements=hostPlacement=networkId,... (a networkId may be empty).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample {

    @Test
    public void playHost() {
        String appId = System.getProperty("appId", "");
        String appKey = System.getProperty("appKey", "");
        // An unset property still yields one placement: "".split(",") gives [""], so the loop runs
        // once with an empty host placement and an empty network id.
        String[] placements = System.getProperty("placements", "").split(",");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host activity is set before any adapter starts, since the Mintegral test expects
        // init to fail without it.
        WindAds.sharedAds().setActivity(activity);
        // One connector serves all adapters; each of its lines starts with the adapter's class
        // name, which tells them apart.
        RewardVideoHostConnector connector = new RewardVideoHostConnector();

        WindVideoAdAdapter[] adapters = {new MintegralRewardVideoAdapter(), new GDTRewardVideoAdapter(), new TouTiaoRewardVideoAdapter()};
        for (WindVideoAdAdapter adapter : adapters) {
            String name = adapter.getClass().getSimpleName();
            // The connector is attached before initializeSdk, as in every test, so init callbacks
            // have a receiver.
            adapter.initWithWADRewardVideoAdConnector(connector);
            adapter.initializeSdk(activity, appId, appKey);
            System.out.println(name + " isInit " + adapter.isInit());
            for (String placement : placements) {
                // The limit -1 keeps a trailing empty part: "p1=" gives ["p1", ""], and "p1" gives
                // ["p1"], so networkId is "" in both cases.
                String[] pair = placement.split("=", -1);
                String networkId = pair.length > 1 ? pair[1] : "";
                WindAdRequest request = new WindAdRequest(pair[0]);
                adapter.loadAd(request, new ADStrategy(appId, networkId));
                // The tests expect true here after a successful load, and false at the second
                // print after the present.
                System.out.println(name + " isReady " + pair[0] + " " + adapter.isReady(pair[0]));
                adapter.presentRewardVideoAd(activity, request);
                System.out.println(name + " isReady " + pair[0] + " " + adapter.isReady(pair[0]));
            }
        }
    }
}
