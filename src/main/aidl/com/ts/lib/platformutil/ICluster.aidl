package com.ts.lib.platformutil;

import com.ts.lib.platformutil.IPlayStatusCallback;
import com.ts.lib.platformutil.data.MediaBundle;

interface ICluster {
    void setPackageName(String packageName);
    void sendPlayStatusCommand(int commandId, int value);
    void sendCommand(int commandId, in MediaBundle data);
    int getPlayStatus();
    String getPackageName();
    void registerPlayStatusCallback(IPlayStatusCallback callback);
    void unRegisterPlayStatusCallback(IPlayStatusCallback callback);
}
