/*
 * Runs one Robolectric scenario from both sides. First it sets the car's state on the registered
 * adapter service. Then it acts as an app: it gets the managers and sends a cluster command before
 * the binding is delivered. Idling the main looper lets the connection arrive, and the scenario
 * prints what the getters and listeners see. The command sent early is held and replayed on
 * connect, so the first count prints 0 and the second prints 1.
 */
import android.app.Application;
import android.cluster.ClusterManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.AccountUtil;
import android.util.PlatformUtil;

import com.platform.adapter.sdk.PlatformAdapterService;
import com.ts.lib.platformutil.data.MediaBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library's example: an app on the head unit using PlatformUtil, AccountUtil and
 * ClusterManager, with the stand-in of stubs/ as the platform adapter service.
 * Run it with: mvn -q test -Dtest=PlatformUtilExample
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformUtilExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // The car's side: what the platform adapter service knows.
        PlatformAdapterService service = PlatformAdapterService.register(app);
        // getVin answers from this system property, not from the binder, so it works even before
        // the connection arrives.
        SystemProperties.set("persist.platformutil.vin", "LFV2A21K6R3000123");
        service.setCarSpeed(48.5f);
        service.setDayNightMode(PlatformUtil.SCREEN_BRIGHTNESS_MODE_NIGHT);
        service.account.login(1, 1001, "guid-1001", "13800000000");

        // The app's side. getInstance starts binding; the service is not connected yet.
        PlatformUtil platform = PlatformUtil.getInstance(app);
        ClusterManager cluster = ClusterManager.getInstance(app);
        Bundle song = new Bundle();
        song.putString(ClusterManager.Key.MEDIA_NAME, "Blue Highway");
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_NAME, song);
        System.out.println("cluster commands delivered before connect: " + service.cluster.received.size());

        // Robolectric posts onServiceConnected to the main looper, so until idle() runs, the
        // managers hold no binders.
        shadowOf(Looper.getMainLooper()).idle(); // the connection arrives

        System.out.println("cluster commands delivered after connect: " + service.cluster.received.size()
                + ", media name on the cluster: "
                + ((MediaBundle) service.cluster.received.get(0).value()).getTitle());
        System.out.println("VIN: " + platform.getVin());
        System.out.println("speed: " + platform.getCarSpeed());
        System.out.println("day/night mode: " + platform.getDayNightMode());
        System.out.println("logged-in user: " + AccountUtil.getInstance(app).getLoginUserId());

        platform.addCarSpeedListener(speed -> System.out.println("speed listener got: " + speed));
        // The service calls its callbacks synchronously, so "speed listener got: 72.0" prints
        // before the next statement runs.
        service.setCarSpeed(72.0f);

        cluster.registerPlayStatusListener(status -> System.out.println("play status listener got: " + status));
        // The service saves the sender package set by ClusterManager, records START and calls the
        // listener, so the last line prints START and this app's package.
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START);
        System.out.println("play status: " + cluster.getPlayStatus() + " set by " + cluster.getPackageName());
    }
}
