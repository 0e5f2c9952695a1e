/*
 * Shared setup for the manager tests. Before each test it nulls the static sInstance fields by
 * reflection and registers a new service with Robolectric. connect() performs the binding that an
 * app's first getInstance starts, then delivers it.
 */
package android.util;

import android.app.Application;
import android.cluster.ClusterManager;
import android.os.Looper;
import android.vehicle.KeyBackManager;

import com.platform.adapter.sdk.PlatformAdapterService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Gives each test new singletons, as a newly started app has, and a new stand-in service, so no
 * test depends on another's order.
 */
public abstract class ServiceTestBase {
    protected Application app;
    protected PlatformAdapterService service;

    @Before
    public void newAppAndService() throws Exception {
        for (Class<?> c : new Class<?>[] {PlatformUtil.class, AccountUtil.class,
                ClusterManager.class, KeyBackManager.class}) {
            // getDeclaredField throws NoSuchFieldException if one of these classes renames its
            // singleton field, failing every test at setup.
            Field instance = c.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Needs the application for the bind mapping, so it runs after getApplication; the next
        // getInstance then binds to this service.
        service = PlatformAdapterService.register(app);
    }

    /** An app's first call binds; the connection arrives on the main looper. */
    protected PlatformUtil connect() {
        PlatformUtil platform = PlatformUtil.getInstance(app);
        // Runs the main looper's queued tasks, including the posted onServiceConnected.
        shadowOf(Looper.getMainLooper()).idle();
        return platform;
    }
}
