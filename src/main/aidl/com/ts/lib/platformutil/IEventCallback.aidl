package com.ts.lib.platformutil;

// eventId is one of AccountUtil's *_EVENT_ID values.
oneway interface IEventCallback {
    void onEvent(int eventId);
}
