/*
 * Callback for each car speed value PlatformUtil's service reports.
 */
package android.util;

public interface CarSpeedListener {
    void onCarSpeedChanged(float speed);
}
