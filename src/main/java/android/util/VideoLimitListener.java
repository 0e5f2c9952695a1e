/*
 * Added through PlatformUtil.addVideoLimitListener, even before the service connects.
 */
package android.util;

/**
 * Receives true only when the platform callback delivers state 1.
 */
public interface VideoLimitListener {
    void onVideoLimitChanged(boolean isLimit);
}
