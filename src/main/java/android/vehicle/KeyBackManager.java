/*
 * Lazily created singleton that keeps PlatformUtil's IKeyBack binder for the first context it was
 * given. The binder is only known after connection, so notifyServiceConnected must refresh it.
 */
package android.vehicle;

import android.content.Context;
import android.util.PlatformUtil;

import com.ts.lib.platformutil.IKeyBack;

/**
 * Holds the key back binder handed out by PlatformUtil, like AccountUtil and ClusterManager hold
 * theirs.
 */
public class KeyBackManager {
    private static KeyBackManager sInstance = null;
    private Context mContext;
    private IKeyBack mService;

    /**
     * Synchronized so that concurrent first calls build one instance; later calls ignore their
     * context.
     */
    public static synchronized KeyBackManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KeyBackManager(context);
        }
        return sInstance;
    }

    private KeyBackManager(Context context) {
        mContext = context;
        // Null until PlatformUtil has connected; notifyServiceConnected fetches it again.
        mService = PlatformUtil.getInstance(mContext).getKeyBackService();
    }

    /**
     * Called from PlatformUtil.onServiceConnected once the service is bound.
     */
    public void notifyServiceConnected() {
        // Re-reads the binder, so an instance created before connection ends up holding the live
        // one.
        mService = PlatformUtil.getInstance(mContext).getKeyBackService();
    }
}
