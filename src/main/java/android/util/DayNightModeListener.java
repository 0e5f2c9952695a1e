/*
 * Callback for each day/night mode value PlatformUtil's service reports.
 */
package android.util;

public interface DayNightModeListener {
    void onDayNightModeChanged(int mode);
}
