/*
 * STAND-IN, not the real service. The vehicle's platform adapter service (package
 * com.platform.adapter.sdk) fronts the car, the account server and the instrument cluster, and
 * these machines have none of them. This plain stand-in is the binder that Robolectric's
 * bindService hands to PlatformUtil for that component. It answers from the state it holds, which
 * the example or a test sets, and calls the registered callbacks when that state changes.
 */
package com.platform.adapter.sdk;

import android.app.Application;
import android.cluster.ClusterManager;
import android.content.ComponentName;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.AccountUtil;

import com.ts.lib.platformutil.IAccount;
import com.ts.lib.platformutil.IAccountCallback;
import com.ts.lib.platformutil.ICluster;
import com.ts.lib.platformutil.IEventCallback;
import com.ts.lib.platformutil.IKeyBack;
import com.ts.lib.platformutil.IPlatformUtil;
import com.ts.lib.platformutil.IPlatformUtilCallback;
import com.ts.lib.platformutil.IPlayStatusCallback;
import com.ts.lib.platformutil.data.MediaBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

public class PlatformAdapterService extends IPlatformUtil.Stub {

    /** Makes Robolectric hand this service to whoever binds the adapter's component. */
    public static PlatformAdapterService register(Application application) {
        PlatformAdapterService service = new PlatformAdapterService();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.platform.adapter.sdk", PlatformAdapterService.class.getName()),
                service);
        return service;
    }

    // ---- vehicle ----
    public int vehicleType;
    public int usbConfig;
    public int omsConfig;
    public Map<String, String> certInfo;
    private int mVideoLimit;
    private float mCarSpeed;
    private int mDayNightMode;
    private final List<IPlatformUtilCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public final Account account = new Account();
    public final Cluster cluster = new Cluster();
    private final IKeyBack mKeyBack = new IKeyBack.Stub() {};

    @Override public int getVehicleType() { return vehicleType; }
    @Override public int getUsbConfig() { return usbConfig; }
    @Override public Map getCertInfo() { return certInfo; }
    @Override public int getOmsConfig() { return omsConfig; }
    @Override public int getVideoLimitInDriving() { return mVideoLimit; }
    @Override public float getCarSpeed() { return mCarSpeed; }
    @Override public int getDayNightMode() { return mDayNightMode; }
    @Override public IAccount getAccountAidl() { return account; }
    @Override public ICluster getClusterAidl() { return cluster; }
    @Override public IKeyBack getKeyBackAidl() { return mKeyBack; }

    @Override
    public void addPlatformUtilCallback(IPlatformUtilCallback callback) {
        add(mCallbacks, callback);
    }

    public void setCarSpeed(float speed) {
        mCarSpeed = speed;
        broadcast(mCallbacks, c -> c.onCarSpeedChanged(speed));
    }

    public void setVideoLimit(int state) {
        mVideoLimit = state;
        broadcast(mCallbacks, c -> c.onVideoLimitChanged(state));
    }

    public void setDayNightMode(int mode) {
        mDayNightMode = mode;
        broadcast(mCallbacks, c -> c.onDayNightModeChanged(mode));
    }

    public void setScreenSaverShown(boolean isShow) {
        broadcast(mCallbacks, c -> c.onScreenSaverStateChanged(isShow));
    }

    public void setScreenOn(boolean isScreenOn) {
        broadcast(mCallbacks, c -> c.onScreenChanged(isScreenOn));
    }

    // ---- account ----
    public static class Account extends IAccount.Stub {
        private boolean mIsLogin;
        private int mLoginAid = -1;
        private String mLoginUserId;
        private String mLoginUserPhone;
        public String carOwnerId;
        /** Token per app name; getJDToken answers the JD entry. */
        public final Map<String, String> tokens = new HashMap<>();
        public String jdRefreshToken;
        public String dinCode;
        /** App name to the user id it is bound to. */
        private final Map<String, String> mBound = new HashMap<>();
        public String loginPageAction;
        public String loginPagePackage;
        private final List<IAccountCallback> mAccountCallbacks = new CopyOnWriteArrayList<>();
        private final List<IEventCallback> mEventCallbacks = new CopyOnWriteArrayList<>();

        public void login(int loginType, int aid, String userId, String phone) {
            mIsLogin = true;
            mLoginAid = aid;
            mLoginUserId = userId;
            mLoginUserPhone = phone;
            broadcast(mAccountCallbacks, c -> c.login(loginType, userId));
            broadcast(mEventCallbacks, c -> c.onEvent(AccountUtil.LOGIN_EVENT_ID));
        }

        public void delete(int delType) {
            String userId = mLoginUserId;
            mIsLogin = false;
            mLoginAid = -1;
            mLoginUserId = null;
            mLoginUserPhone = null;
            broadcast(mAccountCallbacks, c -> c.delete(delType, userId));
            broadcast(mEventCallbacks, c -> c.onEvent(AccountUtil.DELETE_EVENT_ID));
        }

        @Override public boolean getIsLogin() { return mIsLogin; }
        @Override public int getLoginAid() { return mLoginAid; }
        @Override public String getLoginUserId() { return mLoginUserId; }
        @Override public String getCarOwnerId() { return carOwnerId; }
        @Override public String getLoginUserPhone() { return mLoginUserPhone; }
        @Override public String getBindAccountId(String appName) { return mBound.get(appName); }
        @Override public String getToken(String appName) { return tokens.get(appName); }
        @Override public String getJDToken() { return tokens.get(AccountUtil.JD_APP_NAME); }
        @Override public String getJDRefreshToken() { return jdRefreshToken; }
        @Override public String getDinCode() { return dinCode; }

        @Override
        public void notifySystemBindChanged(String appName, boolean isBinded) {
            if (isBinded) {
                mBound.put(appName, mLoginUserId);
            } else {
                mBound.remove(appName);
            }
            broadcast(mAccountCallbacks, c -> c.bindChanged(appName, isBinded));
            broadcast(mEventCallbacks, c -> c.onEvent(AccountUtil.BIND_EVENT_ID));
        }

        @Override
        public void showLoginPage(String resultAction, String resultPackageName) {
            loginPageAction = resultAction;
            loginPagePackage = resultPackageName;
        }

        /** Issues a new token for every app that holds one. */
        @Override
        public void updateToken() {
            tokens.replaceAll((app, old) -> UUID.randomUUID().toString());
            broadcast(mEventCallbacks, c -> c.onEvent(AccountUtil.TOKEN_UPDATE_EVENT_ID));
        }

        @Override public void addAccountListener(IAccountCallback callback) { add(mAccountCallbacks, callback); }
        @Override public void removeAccountListener(IAccountCallback callback) { remove(mAccountCallbacks, callback); }
        @Override public void addEventListener(IEventCallback callback) { add(mEventCallbacks, callback); }
        @Override public void removeEventListener(IEventCallback callback) { remove(mEventCallbacks, callback); }
    }

    // ---- cluster ----
    public static class Cluster extends ICluster.Stub {
        /** One command as it arrived: an Integer value, or a MediaBundle (possibly null). */
        public record Command(int id, Object value) {}

        public final List<Command> received = new ArrayList<>();
        private String mSender;
        private int mPlayStatus = ClusterManager.State.MEDAI_STATE_STOP;
        private String mPlayStatusPackage;
        private final List<IPlayStatusCallback> mCallbacks = new CopyOnWriteArrayList<>();

        @Override public void setPackageName(String packageName) { mSender = packageName; }

        @Override
        public void sendPlayStatusCommand(int commandId, int value) {
            received.add(new Command(commandId, value));
            if (commandId == ClusterManager.Cmd.ACU_MEDIA_STATE) {
                mPlayStatus = value;
                mPlayStatusPackage = mSender;
                broadcast(mCallbacks, c -> c.onPlayStatusChanged(value));
            }
        }

        @Override
        public void sendCommand(int commandId, MediaBundle data) {
            received.add(new Command(commandId, data));
        }

        @Override public int getPlayStatus() { return mPlayStatus; }
        @Override public String getPackageName() { return mPlayStatusPackage; }
        @Override public void registerPlayStatusCallback(IPlayStatusCallback callback) { add(mCallbacks, callback); }
        @Override public void unRegisterPlayStatusCallback(IPlayStatusCallback callback) { remove(mCallbacks, callback); }
    }

    // ---- callback lists, keyed by binder as a remote service keys them ----
    private interface Call<T> {
        void on(T callback) throws RemoteException;
    }

    private static <T extends IInterface> void add(List<T> callbacks, T callback) {
        if (callback != null && callbacks.stream().noneMatch(c -> c.asBinder() == callback.asBinder())) {
            callbacks.add(callback);
        }
    }

    private static <T extends IInterface> void remove(List<T> callbacks, T callback) {
        callbacks.removeIf(c -> callback != null && c.asBinder() == callback.asBinder());
    }

    private static <T> void broadcast(List<T> callbacks, Call<T> call) {
        for (T callback : callbacks) {
            try {
                call.on(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
