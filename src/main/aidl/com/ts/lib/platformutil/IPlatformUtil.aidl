package com.ts.lib.platformutil;

import com.ts.lib.platformutil.IAccount;
import com.ts.lib.platformutil.ICluster;
import com.ts.lib.platformutil.IKeyBack;
import com.ts.lib.platformutil.IPlatformUtilCallback;

interface IPlatformUtil {
    int getVehicleType();
    int getUsbConfig();
    // Keys "path" and "password".
    Map getCertInfo();
    int getOmsConfig();
    int getVideoLimitInDriving();
    float getCarSpeed();
    int getDayNightMode();
    void addPlatformUtilCallback(IPlatformUtilCallback callback);
    IAccount getAccountAidl();
    ICluster getClusterAidl();
    IKeyBack getKeyBackAidl();
}
