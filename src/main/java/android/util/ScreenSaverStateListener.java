/*
 * Callback for screen saver show/hide and screen state changes from PlatformUtil.
 */
package android.util;

public interface ScreenSaverStateListener {
    void onScreenSaverStateChanged(boolean isShow);
    void onScreenChanged(boolean state);
}
