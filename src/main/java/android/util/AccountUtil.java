/*
 * Wraps the account binder that PlatformUtil gets from its bound service, so callers can query
 * login, owner, binding, token and group-code data. Each query forwards to mService and returns a
 * fixed default (false, -1 or null) when mService is null or the call throws RemoteException, so
 * callers cannot tell "no value" from "not connected". mService is whatever PlatformUtil can
 * supply at construction, and notifyServiceConnected replaces it on each connect. One
 * AccountListener and one EventListener are held at a time, and two binder stubs pass the
 * service's callbacks to whichever listener is set at that moment.
 */
package android.util;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.ts.lib.platformutil.IAccount;
import com.ts.lib.platformutil.IAccountCallback;
import com.ts.lib.platformutil.IEventCallback;

public class AccountUtil {
    private static final String TAG = "AccountUtil";
    /**
     * The context from the first getInstance call is kept for the life of the singleton; contexts
     * passed to later calls are ignored.
     */
    private Context mContext;
    /**
     * Null if the service was not bound at construction, until notifyServiceConnected sets it;
     * each method below checks it before calling.
     */
    private IAccount mService;
    private static AccountUtil sInstance = null;
    private AccountListener mAccountListener;
    private EventListener mEventListener;

    public static final String JD_APP_NAME = "JD";       // 京东
    public static final String AMAP_APP_NAME = "AMap";   // 高德地图
    public static final String TAI_APP_NAME = "TAI";
    public static final String IFLY_APP_NAME = "iFly";   // 科大讯飞

    public static final int LOGIN_EVENT_ID = 1;         // 登录
    public static final int DELETE_EVENT_ID = 2;        // 注销
    public static final int BIND_EVENT_ID = 3;          // 绑定
    public static final int ACTIVATION_EVENT_ID = 4;    // 激活状态改变
    public static final int TOKEN_UPDATE_EVENT_ID = 5;  // Token更新

    /**
     * Read directly by getActivationStatus, so activation state is available even before the
     * service binds.
     */
    private static final String PLATFORMUTIL_PROP_ACTIVE = "persist.platformutil.active";

    // 激活状态改变和Token改变监听器
    public interface EventListener{
        // eventId: LOGIN_EVENT_ID; DELETE_EVENT_ID; BIND_EVENT_ID;
        // ACTIVATION_EVENT_ID; TOKEN_UPDATE_EVENT_ID;
        void onEvent(int eventId);
    }

    // 账号信息改变监听器
    public interface AccountListener{
        void delete(int delType, String delUserId);//车机自己的 aid 和 guid的账号删除
        void login(int loginType, String loginUserId);//车机自己的 aid 和 guid的账号登录
        void bindChanged(String appName, boolean isBinded);//其他应用的 aid 账号绑定
    }

    // sInstance单例
    public static synchronized AccountUtil getInstance(Context context) {
        // Synchronized on the class, so concurrent first calls still construct only one instance.
        if (sInstance == null) {
            sInstance = new AccountUtil(context);
        }
        return sInstance;
    }

    private AccountUtil(Context context) {
        mContext = context;
        // If this call creates PlatformUtil, its bind has only just been requested and
        // getAccountService returns null, so mService stays null until notifyServiceConnected
        // runs.
        mService = PlatformUtil.getInstance(mContext).getAccountService();
    }

    // -----------------------------------------
    // getIsLogin() 获取是否登录
    // getLoginAid() 获取登录用户的aid
    // getLoginUserId() 获取登录用户的userid（guid）
    // getCarOwnerId() 获取车主的userid（guid）
    // getLoginUserPhone() 获取登录用户绑定的手机号
    // getBindAccountId（）获取指定应用绑定的用户的id
    // notifySystemBindChanged（）车机系统app通过此接口，告知AccountService绑定状态发生改变
    // showLoginPage（）弹出登录界面
    // getToken（）获取指定app对应的token
    // getJDToken（）获取京东Token
    // getJDRefreshToken（）获取京东刷新Token
    // getDinCode（） 获取组控码
    // getActivationStatus() 获取激活状态
    // updateToken() 刷新系统账号（guid账号）的token
    // -----------------------------------------
    public boolean getIsLogin() {
        // False means either logged out or no service or a failed call; the two cases look the
        // same to the caller.
        if (mService != null) {
            try {
                return mService.getIsLogin();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * -1 is the fallback when there is no service or the call fails.
     */
    public int getLoginAid() {
        if (mService != null) {
            try {
                return mService.getLoginAid();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public String getLoginUserId() {
        if (mService != null) {
            try {
                return  mService.getLoginUserId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getCarOwnerId() {
        if (mService != null) {
            try {
                return mService.getCarOwnerId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getLoginUserPhone() {
        if (mService != null) {
            try {
                return mService.getLoginUserPhone();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * appName is passed through unchanged; a null result can mean no binding, no service or a
     * failed call.
     */
    public String getBindAccountId(String appName) {
        if (mService != null) {
            try {
                return mService.getBindAccountId(appName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * With no service the notification is dropped, not queued for a later connect.
     */
    public void notifySystemBindChanged(String appName, boolean isBinded) {
        if (mService != null) {
            try {
                mService.notifySystemBindChanged(appName, isBinded);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示登录页
     * @param resultAction 广播名
     * @param resultPackageName 广播包名
     */
    public void showLoginPage(String resultAction, String resultPackageName) {
        // Nothing is returned here; with no service the request is dropped.
        if (mService != null) {
            try {
                mService.showLoginPage(resultAction, resultPackageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // token
    public String getToken(String appName) {
        if (mService != null) {
            try {
                return mService.getToken(appName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 京东token
    public String getJDToken() {
        if (mService != null) {
            try {
                return mService.getJDToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 京东刷新token
    public String getJDRefreshToken() {
        if (mService != null) {
            try {
                return mService.getJDRefreshToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getDinCode() {
        // Logs the binder reference first, which shows whether the service had connected when the
        // group code was requested.
        Log.i(TAG, "getDinCode " + mService);
        if (mService != null) {
            try {
                return mService.getDinCode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getActivationStatus() {
        // Reads the system property rather than the service, so it works before binding.
        String activationStatus = SystemProperties.get(PLATFORMUTIL_PROP_ACTIVE);
        // An empty or unset property gives -1; other text goes to Integer.parseInt, so "1" gives 1
        // and a non-numeric value throws NumberFormatException to the caller.
        if (!TextUtils.isEmpty(activationStatus))
            return Integer.parseInt(activationStatus);
        // Reached only when the property is empty, so this log shows an empty or null value.
        Log.i(TAG, "getActivationStatus : " + activationStatus);
        return -1;
    }

    public void updateToken() {
        if (mService != null) {
            try {
                // With no service the refresh request is dropped silently.
                mService.updateToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------------------------
    // 账号信息监听器
    // -----------------------------------------
    public void addAccountListener(AccountListener listener) {
        // Only one listener is held, and a second add replaces the first. The callback is
        // registered again, as a remove may have unregistered it.
        mAccountListener = listener;
        // If the service is not yet connected, the listener is still stored and
        // notifyServiceConnected registers the stub later, so an early add is not lost.
        if (mService != null) {
            try {
                mService.addAccountListener(mIAccountCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument is not compared; the held listener is cleared either way. A later add
     * registers the callback with the service again.
     */
    public void removeAccountListener(AccountListener listener) {
        // Cleared before unregistering, so a callback already in flight finds null and is dropped.
        mAccountListener = null;
        if (mService != null) {
            try {
                mService.removeAccountListener(mIAccountCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------------------------
    // 激活状态改变和Token改变监听器
    // -----------------------------------------
    public void addEventListener(EventListener listener) {
        // Same pattern as addAccountListener: one held listener replaced by each add, with
        // registration left to notifyServiceConnected when no service is connected yet.
        mEventListener = listener;
        if (mService != null) {
            try {
                mService.addEventListener(mIEventCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeEventListener(EventListener listener) {
        // Cleared first, so later events are ignored even if the remote unregister throws.
        mEventListener = null;
        if (mService != null) {
            try {
                mService.removeEventListener(mIEventCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from PlatformUtil.onServiceConnected after the bound flag is set, so
     * getAccountService can return the binder here. Both callbacks are registered at this
     * point, on every later reconnect, and by each add while connected.
     */
    void notifyServiceConnected() {
        // Fetched again on each connect, so mService comes from the current IPlatformUtil binder
        // and not one from an earlier connection.
        mService = PlatformUtil.getInstance(mContext).getAccountService();
        if (mService != null) {
            try {
                // Both stubs are registered even when no listener is set; their null checks then
                // drop events until one is added.
                mService.addAccountListener(mIAccountCallback);
                // If the first registration throws, this one is skipped, since both share one try
                // block.
                mService.addEventListener(mIEventCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this stub exists before any
     * registration; each call goes to the listener held at that moment.
     */
    private IAccountCallback mIAccountCallback = new IAccountCallback.Stub() {
        @Override
        public void delete(int delType, String delUserId) {
            // With no listener set, the event is dropped, not buffered.
            if (mAccountListener != null) {
                mAccountListener.delete(delType, delUserId);
            }
        }

        @Override
        public void login(int loginType, String loginUserId) {
            if (mAccountListener != null) {
                mAccountListener.login(loginType, loginUserId);
            }
        }

        @Override
        public void bindChanged(String appName, boolean isBinded) {
            if (mAccountListener != null) {
                mAccountListener.bindChanged(appName, isBinded);
            }
        }
    };

    /**
     * Event ids are passed through without being checked against the five constants above.
     */
    private IEventCallback mIEventCallback = new IEventCallback.Stub() {
        @Override
        public void onEvent(int eventId) {
            if (mEventListener != null) {
                mEventListener.onEvent(eventId);
            }
        }
    };
}
