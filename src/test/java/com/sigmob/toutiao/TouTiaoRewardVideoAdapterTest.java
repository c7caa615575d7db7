/*
 * Checks the TouTiao adapter through the host connector. Before each test the proxy singleton is
 * reset, a new Activity is set as the host activity, the connector is attached and the adapter
 * initialized. Tests cover the config handed to the SDK, the mapping of a code id back to its
 * placement, one play per load, the wording of errors, and which thread load callbacks run on.
 * That last case depends on whether a host activity is set.
 */
package com.sigmob.toutiao;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sigmob.example.RewardVideoHostConnector;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoRewardVideoAdapterTest {

    /**
     * Expected lines shared by several tests.
     */
    private static final String LOADED = "TouTiaoRewardVideoAdapter adapterDidLoadAdSuccessRewardVideoAd p1";
    private static final String NOT_LOADED = "TouTiaoRewardVideoAdapter adapterDidFailToPlayingRewardVideoAd p1 成功加载广告后再进行广告展示！";

    private final RewardVideoHostConnector connector = new RewardVideoHostConnector();
    private final TouTiaoRewardVideoAdapter adapter = new TouTiaoRewardVideoAdapter();
    private final WindAdRequest request = new WindAdRequest("p1");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Field instance = ToutiaoAdapterProxy.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static instance makes each test initialize a fresh proxy.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindAds.sharedAds().setActivity(activity);
        adapter.initWithWADRewardVideoAdConnector(connector);
        adapter.initializeSdk(activity, "a1", "k1");
    }

    private void load(String codeId) {
        adapter.loadAd(request, new ADStrategy("a1", codeId));
    }

    @Test
    public void initConfiguresSdkWithAppName() {
        assertTrue(adapter.isInit());
        assertEquals("a1", TTAdSdk.getConfig().getAppId());
        // The app name handed to the SDK is expected to be the application label from the package
        // manager.
        assertEquals(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()),
                TTAdSdk.getConfig().getAppName());
    }

    @Test
    public void loadReportsSuccess() {
        load("u1");

        assertEquals(Arrays.asList(LOADED), connector.lines);
        // The proxy is expected to map code id "u1" back to host placement "p1".
        assertEquals("p1", ToutiaoAdapterProxy.getInstance().getPlacementId("u1"));
    }

    @Test
    public void readyFromLoadUntilPresent() {
        assertFalse(adapter.isReady("p1"));
        load("u1");
        assertTrue(adapter.isReady("p1"));
        adapter.presentRewardVideoAd(activity, request);
        assertFalse(adapter.isReady("p1"));
    }

    @Test
    public void presentPlaysOnceAndClosesComplete() {
        load("u1");
        connector.lines.clear();

        adapter.presentRewardVideoAd(activity, request);
        // A second present straight after a full play is expected to give NOT_LOADED, so one load
        // allows one play.
        adapter.presentRewardVideoAd(activity, request);

        assertEquals(Arrays.asList("TouTiaoRewardVideoAdapter adapterDidStartPlayingRewardVideoAd p1",
                "TouTiaoRewardVideoAdapter adapterDidCloseRewardVideoAd p1 complete=true", NOT_LOADED), connector.lines);
    }

    @Test
    public void loadFailureNamesCodeId() {
        load("");

        // The text is the SDK message plus " codeId " plus the empty id, which leaves the trailing
        // space.
        assertEquals(Arrays.asList("TouTiaoRewardVideoAdapter adapterDidFailToLoadRewardVideoAd p1 code id is empty codeId "),
                connector.lines);
    }

    @Test
    public void videoErrorWithoutActivityIsPlayFailure() {
        WindAds.sharedAds().setActivity(null);
        load("u1");
        connector.lines.clear();

        // Both the host activity and the argument are null here, and the resulting video error is
        // expected to arrive as a play failure naming codeId u1.
        adapter.presentRewardVideoAd(null, request);

        assertEquals(Arrays.asList("TouTiaoRewardVideoAdapter adapterDidFailToPlayingRewardVideoAd p1 toutiao show Ad error codeId u1"),
                connector.lines);
    }

    @Test
    public void loadRunsOnCallingThreadWithoutHostActivityElseOnUiThread() throws Exception {
        loadOnBackgroundThread();
        // With a host activity set, a load from another thread records nothing until the main
        // looper runs, so the callbacks are expected to be posted to the UI thread.
        assertEquals(Collections.emptyList(), connector.lines);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(LOADED), connector.lines);

        connector.lines.clear();
        WindAds.sharedAds().setActivity(null);
        loadOnBackgroundThread();
        // With no host activity, the line is there as soon as the thread ends, so the callback ran
        // on that thread.
        assertEquals(Arrays.asList(LOADED), connector.lines);
    }

    private void loadOnBackgroundThread() throws InterruptedException {
        Thread thread = new Thread(() -> load("u1"));
        thread.start();
        // Joining ensures the load call has returned before the assertions read lines.
        thread.join();
    }
}
