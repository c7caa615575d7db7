/*
 * Checks the Mintegral adapter through the host connector. Before each test the proxy singleton is
 * reset by reflection, a new Activity is set as the host activity, and the connector is attached.
 * Each test then compares the exact callback lines for init, load, readiness, present, consent and
 * failures. The assertions come straight after each call, so they expect every callback to have
 * arrived before that call returns.
 */
package com.sigmob.Mintegral;

import android.app.Activity;

import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.sigmob.example.RewardVideoHostConnector;
import com.sigmob.sdk.base.common.SDKConfig;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MintegralRewardVideoAdapterTest {

    private final RewardVideoHostConnector connector = new RewardVideoHostConnector();
    private final MintegralRewardVideoAdapter adapter = new MintegralRewardVideoAdapter();
    private final WindAdRequest request = new WindAdRequest("p1");
    private Activity activity;

    /** The proxy is one per process; each test starts with a new one, not yet initialized. */
    private static void newProxy() throws Exception {
        // The field is found by name, so renaming mInstance in the proxy makes every test fail
        // with NoSuchFieldException.
        Field instance = MintegralVideoProxy.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that a proxy initialized by an earlier test does not carry over
        // and hide init callbacks.
        newProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindAds.sharedAds().setActivity(activity);
        adapter.initWithWADRewardVideoAdConnector(connector);
    }

    private void load(String unitId) {
        // The unit id travels as the strategy's placement id, with the app id fixed at "a1".
        adapter.loadAd(request, new ADStrategy("a1", unitId));
    }

    @Test
    public void initSucceedsOnceForEveryInstance() {
        adapter.initializeSdk(activity, "a1", "k1");
        // A second init on the same adapter must add no second success line.
        adapter.initializeSdk(activity, "a1", "k1");

        assertEquals(Arrays.asList("MintegralRewardVideoAdapter adapterDidInitSuccess"), connector.lines);
        // A fresh adapter instance already reports isInit, so init state is expected to live in
        // the shared proxy and not in the adapter.
        assertTrue(new MintegralRewardVideoAdapter().isInit());
    }

    @Test
    public void loadReportsSuccess() {
        load("u1");

        assertEquals(Arrays.asList("MintegralRewardVideoAdapter adapterDidLoadAdSuccessRewardVideoAd p1"), connector.lines);
    }

    @Test
    public void readyFromLoadUntilShow() {
        assertFalse(adapter.isReady("p1"));
        load("u1");
        assertTrue(adapter.isReady("p1"));
        // Readiness is keyed by the host placement: "p1" is ready after the load, but "" is not.
        assertFalse(adapter.isReady(""));
        adapter.presentRewardVideoAd(activity, request);
        assertFalse(adapter.isReady("p1"));
    }

    @Test
    public void presentPlaysAndClosesComplete() {
        load("u1");
        // Drops the load line so that only the present callbacks are compared.
        connector.lines.clear();

        adapter.presentRewardVideoAd(activity, request);

        assertEquals(Arrays.asList("MintegralRewardVideoAdapter adapterDidStartPlayingRewardVideoAd p1",
                "MintegralRewardVideoAdapter adapterDidCloseRewardVideoAd p1 complete=true"), connector.lines);
    }

    @Test
    public void consentDecidesPersonalData() throws Exception {
        // Each row holds the consent status, the GDPR region flag and the expected
        // "authority_all_info" value. ACCEPT in the region expects 1, UNKNOW outside the region 1,
        // UNKNOW inside the region 0, and DENIED outside the region 0.
        Object[][] cases = {
                {WindConsentStatus.ACCEPT, true, 1},
                {WindConsentStatus.UNKNOW, false, 1},
                {WindConsentStatus.UNKNOW, true, 0},
                {WindConsentStatus.DENIED, false, 0},
        };
        for (Object[] c : cases) {
            // The proxy is reset for every case so that initializeSdk runs again and writes the
            // value anew into the process-wide MIntegral SDK object.
            newProxy();
            WindAds.sharedAds().setUserGDPRConsentStatus((WindConsentStatus) c[0]);
            SDKConfig.sharedInstance().setGdprRegion((Boolean) c[1]);
            MintegralVideoProxy.getInstance().initializeSdk(activity, "a1", "k1", null, adapter);

            // Arrays.toString(c) is the assertion message, so a failure names its row.
            assertEquals(Arrays.toString(c), c[2], MIntegralSDKFactory.getMIntegralSDK().getUserPrivateInfoType("authority_all_info"));
        }
    }

    @Test
    public void noInitWithoutHostActivity() {
        WindAds.sharedAds().setActivity(null);

        // An Activity is passed here, yet init is expected to fail because the host activity is
        // null.
        adapter.initializeSdk(activity, "a1", "k1");

        assertFalse(adapter.isInit());
        assertEquals(Arrays.asList("MintegralRewardVideoAdapter adapterDidInitFail Mintegral init need activity"), connector.lines);
    }

    @Test
    public void loadFailures() {
        // The empty unit id is tried while the host activity is still set. Its failure carries the
        // host's placement-empty message, while the second failure carries a message ending in "in
        // unit Id u1".
        load("");
        WindAds.sharedAds().setActivity(null);
        load("u1");

        assertEquals(Arrays.asList(
                "MintegralRewardVideoAdapter adapterDidFailToLoadRewardVideoAd p1 " + WindAdError.ERROR_SIGMOB_PLACEMENTID_EMPTY.getMessage(),
                "MintegralRewardVideoAdapter adapterDidFailToLoadRewardVideoAd p1 no Activity to play in unit Id u1"), connector.lines);
    }

    @Test
    public void presentBeforeLoadIsNotReady() {
        // Without a prior load, presenting is expected to report the host's not-ready error
        // instead of playing.
        adapter.presentRewardVideoAd(activity, request);

        assertEquals(Arrays.asList("MintegralRewardVideoAdapter adapterDidFailToPlayingRewardVideoAd p1 "
                + WindAdError.ERROR_SIGMOB_NOT_READY.getMessage()), connector.lines);
    }
}
