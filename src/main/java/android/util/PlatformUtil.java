/*
 * Binds to an adapter service in another package and exposes vehicle data from it. The first
 * getInstance starts an asynchronous bind; onServiceConnected then sets mService and
 * mIsServiceBind, notifies AccountUtil, ClusterManager and KeyBackManager, and registers one
 * callback stub with the service. Getters read a system property, return a fixed value, or ask the
 * service and fall back to a default when it is unbound or throws. Service callbacks fan out to
 * four local listener lists, each guarded by its own lock and copied before dispatch.
 */
package android.util;

import android.cluster.ClusterManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.vehicle.KeyBackManager;

import com.ts.lib.platformutil.IAccount;
import com.ts.lib.platformutil.ICluster;
import com.ts.lib.platformutil.IKeyBack;
import com.ts.lib.platformutil.IPlatformUtil;
import com.ts.lib.platformutil.IPlatformUtilCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆信息管理，USB配置
 * 获取Vin，Sn
 * 服务绑定
 * 签名证书路径和密码
 */

public class PlatformUtil {
    private static final String TAG = "PlatformUtil";
    /**
     * Used for binding and passed on to the other managers; the first caller's context is the one
     * kept.
     */
    private Context mContext;
    /**
     * Set on connect and not cleared on disconnect; some getters check only this field, others
     * also check mIsServiceBind.
     */
    private IPlatformUtil mService;
    private static PlatformUtil sInstance = null;

    public static final int SCREEN_BRIGHTNESS_MODE_DAY = 2;
    public static final int SCREEN_BRIGHTNESS_MODE_NIGHT = 3;

    // 可供外部应用绑定
    private static final String PLATFORM_SERVICE_PACKAGE_NAME = "com.platform.adapter.sdk";
    private static final String PLATFORM_SERVICE_CLASS_NAME = "com.platform.adapter.sdk.PlatformAdapterService";
    public static final String PLATFORM_UTIL_ACTION = "com.platform.adapter.sdk.PLATFORM_UTIL_ACTION";

    /**
     * True only between a successful onServiceConnected and the next onServiceDisconnected; the
     * sub-binder getters return null while it is false.
     */
    private boolean mIsServiceBind;

    // 证书信息容器
    private static final String CERTINFO_KEY_PASSWORD = "password";
    private static final String CERTINFO_KEY_PATH = "path";

    // 续航值提醒默认值（当前电量）
    public static final int FUEL_LEVEL_WARN_VALUE_EV = 25;
    // 油量提醒默认值
    public static final int FUEL_LEVEL_WARN_VALUE_OIL = 25;

    // usb配置状态
    // 车机usb为单口的配置standard host => SINGLE_USB
    // 车机usb为双口的配置permanent host => DOUBLE_USB
    public static final int SINGLE_USB = 1;
    public static final int DOUBLE_USB = 2;


    // 辅机Vin
    private static final String PLATFORMUTIL_PROP_VIN = "persist.platformutil.vin";
    // 辅机SN
    private static final String PLATFORMUTIL_PROP_SN = "persist.platformutil.sn";

    // 车型平台
    private static final int A55_VEHICLE_PLATFORM = 0x24;

    /**
     * Each list is also its own lock: add, remove and the copy taken before dispatch all
     * synchronize on it.
     */
    private final List<VideoLimitListener> mVideoLimitListenerList = new ArrayList<>();
    private final List<CarSpeedListener> mCarSpeedListenerList = new ArrayList<>();
    private final List<DayNightModeListener> mDayNightModeListenerList = new ArrayList<>();
    private final List<ScreenSaverStateListener> mScreenSaverStateListenerList = new ArrayList<>();

    public static synchronized PlatformUtil getInstance(Context context) {
        if (sInstance == null) {
            // The constructor only starts the bind, so getters return their defaults until
            // onServiceConnected runs later.
            sInstance = new PlatformUtil(context);
        }
        return sInstance;
    }

    private PlatformUtil(Context context) {
        mContext = context;
        //bind service
        bindService();
    }

    // 获取vin(17字节的车架号)
    public String getVin() {
        // Read from a system property, so it works whether or not the service is bound; an unset
        // property gives an empty string.
        String vin = SystemProperties.get(PLATFORMUTIL_PROP_VIN);
        Log.i(TAG, "getVin : " + vin);
        return vin;
    }

    // 获取sn(主机序列号)
    public String getSn() {
        String sn = SystemProperties.get(PLATFORMUTIL_PROP_SN);
        Log.i(TAG, "getSn : " + sn);
        return sn;
    }

    // 获取车机型号
    public int getVehiclePlatform() {
        // Fixed value; the service is not consulted.
        return A55_VEHICLE_PLATFORM;
    }

    // 获取车机类型
    public int getVehicleType() {
        // 0 is returned when unbound or when the call fails.
        if (mIsServiceBind && mService != null) {
            try {
                return mService.getVehicleType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // 获取usb配置
    public int getUsbConfig () {
        if (mIsServiceBind && mService != null) {
            try {
                return mService.getUsbConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Without the service, or if the call throws, the double-port value is assumed.
        return DOUBLE_USB;
    }

    // 证书信息（证书路径和密码）
    // 要使 IPlatformUtil 能跨进程调用，以aidl传递对象时，必须得有对应的 aidl 描述文件，
    // 可以是和对象对应的 aidl， 也可以是 IBinder 的aidl。
    // 此处使用键值对方式返回数据。
    public CertInfo getCertInfo() {
        CertInfo info = null;
        if (mIsServiceBind && mService != null) {
            try {
                // A missing key leaves that CertInfo field null, and a value that is not a String
                // makes the cast throw ClassCastException.
                Map mapData = mService.getCertInfo();
                if (mapData == null)
                    return null;
                info = new CertInfo();
                info.setPath((String)mapData.get(CERTINFO_KEY_PATH));
                info.setPassword((String)mapData.get(CERTINFO_KEY_PASSWORD));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Null when unbound, when the service returns no map, or when the call throws, since info
        // is assigned only after a successful call.
        return info;
    }

    // 获取oms配置
    public int getOmsConfig() {
        int omsConfig = 0;
        if (mIsServiceBind && mService != null) {
            try {
                omsConfig = mService.getOmsConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Logged in every case, so the log shows 0 both for a real 0 and for no service.
        Log.i(TAG, "getOmsConfig:" + omsConfig);
        return omsConfig;
    }

    // 行驶中视频限制是否限制
    public boolean getIsVideoLimitWhenDriving() {
        boolean enable = false;
        int videoLimitState = 0;
        // Checks only mService, so after a disconnect the old binder is still called; a
        // RemoteException there is caught and the result falls back to false.
        if (mService != null) {
            try {
                videoLimitState = mService.getVideoLimitInDriving();
                Log.i(TAG, "getVideoLimitInDriving : " + videoLimitState);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Only state 1 means limited: 1 gives true, 0 or any other value gives false; the callback
        // below maps state the same way.
        enable = (videoLimitState == 1);
        Log.i(TAG, "getIsVideoLimitWhenDriving : " + enable);
        return enable;
    }

    // 行驶速度
    public float getCarSpeed() {
        // 0 is returned when there is no binder or the call fails, which reads the same as
        // standing still.
        float speed = 0;
        if (mService != null) {
            try {
                speed = mService.getCarSpeed();
                Log.i(TAG, "getCarSpeed : " + speed);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return speed;
    }

    // 白天黑夜模式
    public int getDayNightMode() {
        // 0 is returned when there is no binder or the call fails.
        int mode = 0;
        if (mService != null) {
            try {
                mode = mService.getDayNightMode();
                Log.i(TAG, "getDayNightMode : " + mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    public void addCarSpeedListener(CarSpeedListener carSpeedListener) {
        Log.i(TAG, "addCarSpeedListener");
        synchronized (mCarSpeedListenerList) {
            // Null and already-present listeners (by equals) are skipped, so each listener is
            // called at most once per event.
            if (!mCarSpeedListenerList.contains(carSpeedListener) && carSpeedListener != null) {
                mCarSpeedListenerList.add(carSpeedListener);
            }
        }
    }

    public void removeCarSpeedListener(CarSpeedListener carSpeedListener) {
        Log.i(TAG, "removeThemeModeListener");
        synchronized (mCarSpeedListenerList) {
            // Removing a listener that is not present does nothing.
            mCarSpeedListenerList.remove(carSpeedListener);
        }
    }

    public void addVideoLimitListener(VideoLimitListener videoLimitListener) {
        Log.i(TAG, "addVideoLimitListener");
        synchronized (mVideoLimitListenerList) {
            if (!mVideoLimitListenerList.contains(videoLimitListener) && videoLimitListener != null) {
                mVideoLimitListenerList.add(videoLimitListener);
            }
        }
    }

    public void removeVideoLimitListener(VideoLimitListener videoLimitListener) {
        Log.i(TAG, "removeThemeModeListener");
        synchronized (mVideoLimitListenerList) {
            mVideoLimitListenerList.remove(videoLimitListener);
        }
    }

    public void addDayNightModeListener(DayNightModeListener modeListener) {
        Log.i(TAG, "addDayNightModeListener");
        synchronized (mDayNightModeListenerList) {
            if (!mDayNightModeListenerList.contains(modeListener) && modeListener != null) {
                mDayNightModeListenerList.add(modeListener);
            }
        }
    }

    public void removeDayNightModeListener(DayNightModeListener modeListener) {
        Log.i(TAG, "addVideoLimitListener");
        synchronized (mDayNightModeListenerList) {
            mDayNightModeListenerList.remove(modeListener);
        }
    }

    public void addScreenSaverStateListener(ScreenSaverStateListener screenSaverStateListener) {
        Log.i(TAG, "addDayNightModeListener");
        synchronized (mScreenSaverStateListenerList) {
            if (!mScreenSaverStateListenerList.contains(screenSaverStateListener) && screenSaverStateListener != null) {
                mScreenSaverStateListenerList.add(screenSaverStateListener);
            }
        }
    }

    public void removeScreenSaverStateListener(ScreenSaverStateListener screenSaverStateListener) {
        Log.i(TAG, "addVideoLimitListener");
        synchronized (mScreenSaverStateListenerList) {
            mScreenSaverStateListenerList.remove(screenSaverStateListener);
        }
    }

    /**
     * Called on each connect, so a reconnected service gets the stub again; the stub is a field
     * initializer and exists before the constructor binds.
     */
    private void registerPlatformUtilCallback() {
        Log.i(TAG, "registerPlatformUtilCallback");
        if (mService != null) {
            try {
                mService.addPlatformUtilCallback(mPlatformUtilCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // platformUtil回调
    private IPlatformUtilCallback mPlatformUtilCallback = new IPlatformUtilCallback.Stub() {
        @Override
        public void onCarSpeedChanged(float speed) throws RemoteException {
            Log.i(TAG, "onCarSpeedChanged: " + speed);
            // The list is copied under its lock and iterated outside it, so a listener can add or
            // remove listeners during dispatch without ConcurrentModificationException; one added
            // mid-dispatch first hears the next event.
            List<CarSpeedListener> l = null;
            synchronized (mCarSpeedListenerList) {
                l = new ArrayList<>(mCarSpeedListenerList);
            }
            for (CarSpeedListener listener : l) {
                listener.onCarSpeedChanged(speed);
            }
        }

        @Override
        public void onVideoLimitChanged(int state) throws RemoteException {
            Log.i(TAG, "onVideoLimitChanged: " + state);
            List<VideoLimitListener> l = null;
            synchronized (mVideoLimitListenerList) {
                l = new ArrayList<>(mVideoLimitListenerList);
            }
            for (VideoLimitListener listener : l) {
                // state 1 becomes true, anything else false, as in getIsVideoLimitWhenDriving.
                listener.onVideoLimitChanged(state == 1);
            }
        }

        @Override
        public void onDayNightModeChanged(int mode) throws RemoteException {
            Log.i(TAG, "onDayNightModeChanged: " + mode);
            List<DayNightModeListener> l = null;
            synchronized (mDayNightModeListenerList) {
                l = new ArrayList<>(mDayNightModeListenerList);
            }
            for (DayNightModeListener listener : l) {
                listener.onDayNightModeChanged(mode);
            }
        }

        @Override
        public void onScreenSaverStateChanged(boolean isShow) throws RemoteException {
            Log.i(TAG, "onScreenSaverStateChanged: isShow ==" + isShow);
            List<ScreenSaverStateListener> l = null;
            synchronized (mScreenSaverStateListenerList) {
                l = new ArrayList<>(mScreenSaverStateListenerList);
            }
            for (ScreenSaverStateListener listener : l) {
                listener.onScreenSaverStateChanged(isShow);
            }
        }

        @Override
        public void onScreenChanged(boolean state) throws RemoteException {
            // Goes to the same list as screen saver changes, so each ScreenSaverStateListener
            // receives both kinds of event.
            Log.i(TAG, "onScreenChanged: state ==" + state);
            List<ScreenSaverStateListener> l = null;
            synchronized (mScreenSaverStateListenerList) {
                l = new ArrayList<>(mScreenSaverStateListenerList);
            }
            for (ScreenSaverStateListener listener : l) {
                listener.onScreenChanged(state);
            }
        }
    };

    // AccountService
    public IAccount getAccountService() {
        // AccountUtil stores whatever this returns, null included, so before connect it holds no
        // binder.
        if (mIsServiceBind && mService != null) {
            try {
                return mService.getAccountAidl();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // platformUtil Cluster
    public ICluster getClusterService() {
        if (mIsServiceBind && mService != null) {
            try {
                return mService.getClusterAidl();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // platformUtil KeyBack
    public IKeyBack getKeyBackService() {
        if (mIsServiceBind && mService != null) {
            try {
                return mService.getKeyBackAidl();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 绑定服务
     */
    private void bindService() {
        // Explicit package and class plus the action name the service; BIND_AUTO_CREATE starts the
        // service if it is not running.
        Intent intent = new Intent(PLATFORM_UTIL_ACTION);
        intent.setClassName(PLATFORM_SERVICE_PACKAGE_NAME, PLATFORM_SERVICE_CLASS_NAME);
        // Returns at once and the connection arrives later in mServiceConnection;
        // mServiceConnection is a field initializer, so it is already set when the constructor
        // gets here. If binding fails, mService stays null and getters return defaults.
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    private void unBindService() {
        if (mIsServiceBind) {
            mContext.unbindService(mServiceConnection);
        }
    }

    /**
     * 服务连接桥
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            // asInterface returns null for a null binder; then the flag stays false and nothing is
            // notified.
            mService = IPlatformUtil.Stub.asInterface(service);
            if (mService == null) {
                Log.i(TAG, "IPlatformUtil null");
            } else {
                // Set before the managers are notified, because getAccountService and the other
                // sub-binder getters return null while it is false; the callback is registered
                // after them.
                mIsServiceBind = true;

                AccountUtil.getInstance(mContext).notifyServiceConnected();
                ClusterManager.getInstance(mContext).notifyServiceConnected(mContext);
                KeyBackManager.getInstance(mContext).notifyServiceConnected();

                registerPlatformUtilCallback();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected");
            // mService is left as is, so getters that check only mService still try the old binder
            // while the rest fall back to defaults; a later onServiceConnected sets both fields
            // and registers everything again.
            mIsServiceBind = false;
        }
    };

    // CertInfo
    public class CertInfo {
        /**
         * Inner, non-static class, so instances need an enclosing PlatformUtil; getCertInfo builds
         * them, and either field may be null when the service map lacks its key.
         */
        String path;
        String password;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
