/*
 * Checks the GDT adapter through the host connector. Each test starts from a fresh Activity and
 * attached connector, with initializeSdk already called, and neither a host activity nor a
 * singleton reset is set up. Tests cover the two load callbacks, readiness across present and
 * expiry, a full play, load errors and the refusal messages, with time moved by ShadowSystemClock.
 */
package com.sigmob.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.example.RewardVideoHostConnector;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GDTRewardVideoAdapterTest {

    private final RewardVideoHostConnector connector = new RewardVideoHostConnector();
    private final GDTRewardVideoAdapter adapter = new GDTRewardVideoAdapter();
    private final WindAdRequest request = new WindAdRequest("p1");
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.initWithWADRewardVideoAdConnector(connector);
        adapter.initializeSdk(activity, "a1", "k1");
    }

    private void load(String appId, String posId) {
        // Both the app id and the position id come from the strategy, and an empty one of either
        // is expected to fail the load.
        adapter.loadAd(request, new ADStrategy(appId, posId));
    }

    private void presentAfterLoad() {
        load("a1", "u1");
        // Clears the load lines so that callers see only what the present produced.
        connector.lines.clear();
        adapter.presentRewardVideoAd(activity, request);
    }

    @Test
    public void initMarksAdapterInit() {
        assertTrue(adapter.isInit());
    }

    @Test
    public void loadReportsPreloadThenLoad() {
        load("a1", "u1");

        // One load is expected to give two lines: preload success, then load success.
        assertEquals(Arrays.asList("GDTRewardVideoAdapter adapterDidPreLoadSuccessRewardVideoAd p1",
                "GDTRewardVideoAdapter adapterDidLoadAdSuccessRewardVideoAd p1"), connector.lines);
    }

    @Test
    public void readyFromLoadUntilShow() {
        assertFalse(adapter.isReady("p1"));
        load("a1", "u1");
        assertTrue(adapter.isReady("p1"));
        adapter.presentRewardVideoAd(activity, request);
        assertFalse(adapter.isReady("p1"));
        load("a1", "u1");
        // With 1000 ms of validity still left (30 min minus 1 s), isReady is expected to be false
        // already, so the adapter must stop offering the ad before its expiry timestamp.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RewardVideoAD.VALIDITY_MILLIS - 1000));
        assertFalse(adapter.isReady("p1"));
    }

    @Test
    public void presentPlaysAndClosesWithReward() {
        presentAfterLoad();

        assertEquals(Arrays.asList("GDTRewardVideoAdapter adapterDidStartPlayingRewardVideoAd p1",
                "GDTRewardVideoAdapter adapterDidCloseRewardVideoAd p1 complete=true"), connector.lines);
    }

    @Test
    public void errorBeforeLoadIsLoadFailure() {
        // The empty app id fails inside the network SDK, and the adapter is expected to report
        // that failure as a load failure carrying the SDK's message.
        load("", "u1");

        assertEquals(Arrays.asList("GDTRewardVideoAdapter adapterDidFailToLoadRewardVideoAd p1 app id or position id is empty"),
                connector.lines);
    }

    @Test
    public void presentRefusals() {
        load("a1", "u1");
        // The first refusal follows the clock advance to just before expiry.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RewardVideoAD.VALIDITY_MILLIS - 1000));
        connector.lines.clear();
        adapter.presentRewardVideoAd(activity, request);
        assertEquals(Arrays.asList("GDTRewardVideoAdapter adapterDidFailToPlayingRewardVideoAd p1 激励视频广告已过期，请再次请求广告后进行广告展示！"),
                connector.lines);

        presentAfterLoad();
        connector.lines.clear();
        // The second refusal is a present of an ad that has already played once after its load.
        adapter.presentRewardVideoAd(activity, request);
        assertEquals(Arrays.asList("GDTRewardVideoAdapter adapterDidFailToPlayingRewardVideoAd p1 成功加载广告后再进行广告展示！"),
                connector.lines);
    }
}
