package com.ts.lib.platformutil;

oneway interface IAccountCallback {
    void delete(int delType, String delUserId);
    void login(int loginType, String loginUserId);
    void bindChanged(String appName, boolean isBinded);
}
