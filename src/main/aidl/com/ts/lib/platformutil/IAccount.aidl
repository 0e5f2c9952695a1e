package com.ts.lib.platformutil;

import com.ts.lib.platformutil.IAccountCallback;
import com.ts.lib.platformutil.IEventCallback;

interface IAccount {
    boolean getIsLogin();
    int getLoginAid();
    String getLoginUserId();
    String getCarOwnerId();
    String getLoginUserPhone();
    String getBindAccountId(String appName);
    void notifySystemBindChanged(String appName, boolean isBinded);
    void showLoginPage(String resultAction, String resultPackageName);
    String getToken(String appName);
    String getJDToken();
    String getJDRefreshToken();
    String getDinCode();
    void updateToken();
    void addAccountListener(IAccountCallback callback);
    void removeAccountListener(IAccountCallback callback);
    void addEventListener(IEventCallback callback);
    void removeEventListener(IEventCallback callback);
}
