/*
 * Checks PlatformUtil's getters and listeners, and its hand-off of the service's sub-binders to
 * AccountUtil, ClusterManager and itself. Vehicle identity comes from system properties and works
 * without connecting. Configuration, certificate and driving state come from the service after
 * connect(), with fixed fallbacks before it. The listener tests drive the service's setters, which
 * call back synchronously, and check order, removal, duplicates, null and a listener removing
 * itself during delivery.
 */
package android.util;

import android.cluster.ClusterManager;
import android.os.Looper;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest extends ServiceTestBase {

    @Test
    public void connectHandsTheServicesToManagersMadeBeforeIt() {
        service.account.login(1, 7, "guid-7", "13800000007");
        PlatformUtil platform = PlatformUtil.getInstance(app);
        AccountUtil account = AccountUtil.getInstance(app);
        ClusterManager cluster = ClusterManager.getInstance(app);

        // All three managers exist before the connection arrives. Afterwards the aid 7, the
        // cluster status STOP (PAUSE when unconnected) and the identical IKeyBack object show each
        // one received its binder.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, account.getLoginAid());
        assertEquals(ClusterManager.State.MEDAI_STATE_STOP, cluster.getPlayStatus());
        assertSame(service.getKeyBackAidl(), platform.getKeyBackService());
    }

    @Test
    public void vehicleIdentity() {
        SystemProperties.set("persist.platformutil.vin", "LFV2A21K6R3000123");
        SystemProperties.set("persist.platformutil.sn", "SN0042");
        PlatformUtil platform = PlatformUtil.getInstance(app);

        assertEquals("LFV2A21K6R3000123", platform.getVin());
        assertEquals("SN0042", platform.getSn());
        // No property or service state is set for this, so the value comes from PlatformUtil
        // itself.
        assertEquals(0x24, platform.getVehiclePlatform());
    }

    @Test
    public void vehicleConfiguration() {
        service.vehicleType = 5;
        service.usbConfig = PlatformUtil.SINGLE_USB;
        service.omsConfig = 1;
        PlatformUtil platform = connect();

        assertEquals(5, platform.getVehicleType());
        assertEquals(PlatformUtil.SINGLE_USB, platform.getUsbConfig());
        assertEquals(1, platform.getOmsConfig());
    }

    @Test
    public void certificateInfo() {
        Map<String, String> cert = new HashMap<>();
        cert.put("path", "/vendor/cert/client.p12");
        cert.put("password", "s3cret");
        service.certInfo = cert;
        PlatformUtil platform = connect();

        PlatformUtil.CertInfo info = platform.getCertInfo();
        assertEquals("/vendor/cert/client.p12", info.getPath());
        assertEquals("s3cret", info.getPassword());

        service.certInfo = null;
        // getCertInfo asks the service on every call, so once the service's map is null, the
        // result becomes null too.
        assertNull(platform.getCertInfo());
    }

    @Test
    public void drivingState() {
        service.setVideoLimit(1);
        service.setCarSpeed(55.5f);
        service.setDayNightMode(PlatformUtil.SCREEN_BRIGHTNESS_MODE_NIGHT);
        // The setters store the value and call no callbacks yet, so these values are read on
        // demand after connect.
        PlatformUtil platform = connect();

        assertTrue(platform.getIsVideoLimitWhenDriving());
        assertEquals(55.5f, platform.getCarSpeed(), 0f);
        assertEquals(PlatformUtil.SCREEN_BRIGHTNESS_MODE_NIGHT, platform.getDayNightMode());
    }

    @Test
    public void drivingStateListenersAddedBeforeConnectGetChangesUntilRemoved() {
        List<String> got = new ArrayList<>();
        PlatformUtil platform = PlatformUtil.getInstance(app);
        CarSpeedListener speed = s -> got.add("speed " + s);
        VideoLimitListener limit = l -> got.add("limit " + l);
        DayNightModeListener mode = m -> got.add("mode " + m);
        ScreenSaverStateListener saver = new ScreenSaverStateListener() {
            @Override public void onScreenSaverStateChanged(boolean isShow) { got.add("saver " + isShow); }
            @Override public void onScreenChanged(boolean state) { got.add("screen " + state); }
        };
        platform.addCarSpeedListener(speed);
        platform.addVideoLimitListener(limit);
        platform.addDayNightModeListener(mode);
        // All four listeners are added before connect and are expected to be forwarded once the
        // binding arrives.
        platform.addScreenSaverStateListener(saver);
        connect();

        service.setCarSpeed(60f);
        service.setVideoLimit(1);
        service.setDayNightMode(PlatformUtil.SCREEN_BRIGHTNESS_MODE_DAY);
        service.setScreenSaverShown(true);
        service.setScreenOn(false);
        assertEquals(List.of("speed 60.0", "limit true", "mode 2", "saver true", "screen false"), got);

        platform.removeCarSpeedListener(speed);
        platform.removeVideoLimitListener(limit);
        platform.removeDayNightModeListener(mode);
        platform.removeScreenSaverStateListener(saver);
        service.setCarSpeed(70f);
        service.setVideoLimit(0);
        service.setDayNightMode(PlatformUtil.SCREEN_BRIGHTNESS_MODE_NIGHT);
        service.setScreenSaverShown(false);
        service.setScreenOn(true);
        // After removal, none of the five setter calls reaches a listener, so the log keeps its 5
        // entries.
        assertEquals(5, got.size());
    }

    @Test
    public void gettersFallBackBeforeTheServiceConnects() {
        service.vehicleType = 5;
        service.usbConfig = PlatformUtil.SINGLE_USB;
        service.omsConfig = 1;
        service.certInfo = new HashMap<>();
        service.setVideoLimit(1);
        service.setCarSpeed(40f);
        service.setDayNightMode(PlatformUtil.SCREEN_BRIGHTNESS_MODE_NIGHT);
        service.account.login(1, 7, "guid-7", "13800000007");
        // Every value below was set on the service first, so each assertion shows a local
        // fallback: 0, DOUBLE_USB, null, false, no binders, aid -1 and PAUSE.
        PlatformUtil platform = PlatformUtil.getInstance(app);

        assertEquals(0, platform.getVehicleType());
        assertEquals(PlatformUtil.DOUBLE_USB, platform.getUsbConfig());
        assertEquals(0, platform.getOmsConfig());
        // The service holds an empty map here, yet the unconnected answer is still null.
        assertNull(platform.getCertInfo());
        assertFalse(platform.getIsVideoLimitWhenDriving());
        assertEquals(0f, platform.getCarSpeed(), 0f);
        assertEquals(0, platform.getDayNightMode());
        assertNull(platform.getAccountService());
        assertNull(platform.getClusterService());
        assertNull(platform.getKeyBackService());
        AccountUtil account = AccountUtil.getInstance(app);
        assertFalse(account.getIsLogin());
        assertEquals(-1, account.getLoginAid());
        assertNull(account.getLoginUserId());
        ClusterManager cluster = ClusterManager.getInstance(app);
        assertEquals(ClusterManager.State.MEDAI_STATE_PAUSE, cluster.getPlayStatus());
        assertNull(cluster.getPackageName());
    }

    @Test
    public void videoLimitIsTrueOnlyForOne() {
        List<Boolean> got = new ArrayList<>();
        PlatformUtil platform = connect();
        platform.addVideoLimitListener(got::add);

        service.setVideoLimit(2);
        assertFalse(platform.getIsVideoLimitWhenDriving());
        service.setVideoLimit(1);
        service.setVideoLimit(-1);
        // Only state 1 means a limit: 2 and -1 both map to false, for the listener and the getter
        // alike.
        assertEquals(List.of(false, true, false), got);
    }

    @Test
    public void nullAndRepeatedListenersAreIgnoredAndOneMayRemoveItselfDuringDelivery() {
        List<String> got = new ArrayList<>();
        PlatformUtil platform = connect();
        CarSpeedListener twice = s -> got.add("twice " + s);
        // A null listener is dropped without error.
        platform.addCarSpeedListener(null);
        platform.addCarSpeedListener(twice);
        platform.addCarSpeedListener(twice);
        platform.addCarSpeedListener(new CarSpeedListener() {
            @Override public void onCarSpeedChanged(float s) {
                got.add("once " + s);
                // Removes itself mid-delivery; "last" still gets 10.0 that same round, and only
                // the 20.0 round skips "once".
                platform.removeCarSpeedListener(this);
            }
        });
        CarSpeedListener last = s -> got.add("last " + s);
        platform.addCarSpeedListener(last);

        service.setCarSpeed(10f);
        service.setCarSpeed(20f);
        // The listener added twice is called once per change, so duplicates are ignored.
        assertEquals(List.of("twice 10.0", "once 10.0", "last 10.0", "twice 20.0", "last 20.0"), got);
    }
}
