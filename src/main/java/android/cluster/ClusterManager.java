/*
 * Acts as a process-wide singleton that forwards commands from an app to the cluster service
 * obtained through PlatformUtil, and relays play-status changes back to the app. While no service
 * reference is held, commands go into mSendCommandList, which keeps one entry per command id
 * holding the latest value, and notifyServiceConnected replays that queue once the service is
 * fetched. The binder stub built in the constructor forwards onPlayStatusChanged to the single
 * registered PlayStatusListener. The nested Cmd, State and Key classes hold the command ids, value
 * codes and Bundle keys for callers, and convertBundle maps four media command ids into a
 * MediaBundle.
 */
package android.cluster;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.PlatformUtil;

import com.ts.lib.platformutil.ICluster;
import com.ts.lib.platformutil.IPlayStatusCallback;
import com.ts.lib.platformutil.data.MediaBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager {

    private static final String TAG = "ClusterManager";

    /**
     * Integer keys inside each queued command map: slot 0 holds the boxed command id, slot 1 holds
     * either a boxed int or a Bundle (possibly null).
     */
    private static final int KEY_COMMAND_ID = 0;
    private static final int KEY_COMMAND_VALUE = 1;

    /**
     * Created lazily by getInstance and never reset, so it lives as long as the class stays
     * loaded.
     */
    private static ClusterManager sInstance = null;

    /**
     * Null until PlatformUtil returns a service, either in the constructor or in
     * notifyServiceConnected; every public method checks it and falls back to queueing or default
     * values.
     */
    private ICluster mService;

    /**
     * Built once in the constructor, so register, unregister and notifyServiceConnected all pass
     * the same stub instance to the service.
     */
    private IPlayStatusCallback mPlayStatusCallback;

    private PlayStatusListener mPlayStatusListener;

    /// Save the send command when service disconnected.
    private List<Map<Integer, Object>> mSendCommandList = new ArrayList<Map<Integer , Object>>();

    /**
     * Taken from the context given on the first getInstance call and pushed to the service before
     * each int command.
     */
    private String mPackageName;

    /**
     * Synchronized so concurrent first calls create one instance; once it exists, the context
     * argument of later calls is ignored.
     */
    public static synchronized ClusterManager getInstance(Context context){
        if(sInstance == null){
            sInstance = new ClusterManager(context);
        }
        return sInstance;
    }

    private ClusterManager(Context context){
        // May be null if the service is not up yet, in which case commands are queued until
        // notifyServiceConnected.
        mService = PlatformUtil.getInstance(context).getClusterService();
        mPackageName = context.getPackageName();
        // The stub reads mPlayStatusListener at callback time, so later register calls swap the
        // target without recreating the stub.
        mPlayStatusCallback = new IPlayStatusCallback.Stub() {
            @Override
            public void onPlayStatusChanged(int playStatus) {
                Log.i(TAG, "onPlayStatusChanged : " + playStatus);
                // No listener registered yet (or null was registered), so the status change is
                // only logged.
                if (null  != mPlayStatusListener){
                    mPlayStatusListener.onPlayStatusChanged(playStatus);
                }
            }
        };
    }

    /**
     * Send command to vendor cluster platform
     * @param commandId The id of the command.
     * @param value The value of the command.
     */
    public final void sendCommand(int commandId, int value){
        // When connected, a RemoteException is printed and the command is dropped, not queued;
        // only a null service leads to queueing.
        Log.i(TAG, "sendCommand : " + commandId + " " +  value);
        if(mService != null){
            try {
                // Set before each int command, so getPackageName on the service side can report
                // which app sent the last play-status update.
                mService.setPackageName(mPackageName);
                mService.sendPlayStatusCommand(commandId, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Queue de-duplication by id: sendCommand(103, 3) then sendCommand(103, 2) while
            // disconnected leaves a single entry {0: 103, 1: 2}.
            Map<Integer, Object> commandTmp = commandListDuplicate(commandId);
            if(commandTmp == null) {
                commandTmp = new HashMap<Integer, Object>();
                commandTmp.put(KEY_COMMAND_ID, commandId);
                commandTmp.put(KEY_COMMAND_VALUE, value);
                mSendCommandList.add(commandTmp);
            } else {
                // Overwriting in place keeps the entry at the position of the first send, so
                // replay order follows first-send order per id.
                commandTmp.put(KEY_COMMAND_VALUE, value);
            }
        }
    }

    /**
     * Linear scan returning the first map whose id matches; since sendCommand never adds a second
     * entry for an id, the first match is the only one.
     */
    private Map<Integer, Object> commandListDuplicate(int commandId){
        Map<Integer, Object> commandTmp = null;
        for(int i = 0; i < mSendCommandList.size(); i++){
            commandTmp = mSendCommandList.get(i);
            // Unboxes the stored Integer; every entry is created with its id set, so the get never
            // returns null here.
            if((int)commandTmp.get(KEY_COMMAND_ID) == commandId){
                return commandTmp;
            }
        }

        return null;
    }

    /**
     * Send command to vendor cluster platform
     * @param commandId The id of the command.
     * @param data The data of the command.
     */
    public final void sendCommand(int commandId, Bundle data){
        // Unlike the int variant, this path does not push mPackageName to the service first.
        Log.i(TAG, "sendCommand with Bundle : " + commandId);
        if(mService != null) {
            try {
                // A null Bundle is converted to a null MediaBundle and that null is passed to the
                // service.
                mService.sendCommand(commandId, convertBundle(commandId, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // The queue is shared with the int variant, so an int queued for an id is replaced by
            // this Bundle, and replay then uses the Bundle variant for that id.
            Map<Integer, Object> commandTmp = commandListDuplicate(commandId);
            if(commandTmp == null) {
                commandTmp = new HashMap<Integer, Object>();
                commandTmp.put(KEY_COMMAND_ID, commandId);
                // Null data is stored as-is; replay routes a null value to the Bundle variant.
                commandTmp.put(KEY_COMMAND_VALUE, data);
                mSendCommandList.add(commandTmp);
            } else {
                commandTmp.put(KEY_COMMAND_VALUE, data);
            }
        }
    }
    
    /**
     * Get play status
     * @return Play status of the media player.
     *   State.MEDAI_STATE_STOP  : player in STOP status.
     *   State.MEDAI_STATE_PAUSE : player in PAUSE status.
     *   State.MEDAI_STATE_START : player in START status.
     */
    public int getPlayStatus(){
        // MEDAI_STATE_PAUSE is the fallback returned when no service is held or the remote call
        // throws.
        int status = State.MEDAI_STATE_PAUSE;
        if(mService != null){
            try {
                status = mService.getPlayStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getPlayStatus : " + status);
        return status;
    }

    /**
     * Get package name
     * @return The package name of the last media app which updates play status to cluster.
     */
    public String getPackageName(){
        // Stays null when disconnected or when the remote call throws.
        String packageName = null;
        if(mService != null){
            try {
                packageName = mService.getPackageName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getPackageName : " + packageName);
        return packageName;
    }

    /**
     * Register play status listener
     * @param listener PlayStatusListener.
     */
    public void registerPlayStatusListener(PlayStatusListener listener){
        Log.i(TAG, "registerPlayStatusListener : " + listener);
        // The service callback is registered in notifyServiceConnected, and again here while
        // connected, as an unregister may have removed it. Passing null silences delivery.
        mPlayStatusListener = listener;
        // While disconnected the listener is only stored; notifyServiceConnected registers the
        // stub later.
        if(mService != null){
            try {
                mService.registerPlayStatusCallback(mPlayStatusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UnRegister play status listener
     */
    public void unRegisterPlayStatusListener(){
        Log.i(TAG, "unRegisterPlayStatusListener");
        // With no service held, nothing is removed and the call only logs.
        if(mService != null){
            try {
                // Removes the binder callback from the service but leaves mPlayStatusListener set.
                // A later register or notifyServiceConnected registers the callback again.
                mService.unRegisterPlayStatusCallback(mPlayStatusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Notify cluster service connected
     * @param context Context.
     */
    public void notifyServiceConnected(Context context) {
        // Fetches the service again; if it is still null the queue is kept for a later call.
        mService = PlatformUtil.getInstance(context).getClusterService();
        if(mService != null) {
            try {
                // The stub is registered before the replay, so status changes caused by replayed
                // commands reach the listener.
                mService.registerPlayStatusCallback(mPlayStatusCallback);
                // Each replayed call sees a non-null mService and goes straight to the service, so
                // no entry is added to the list while it is iterated.
                for(int i = 0; i < mSendCommandList.size(); i++){
                    Map<Integer, Object> commandTmp = mSendCommandList.get(i);
                    // A queued null value came from the Bundle variant.
                    if(commandTmp.get(KEY_COMMAND_VALUE) == null
                            || commandTmp.get(KEY_COMMAND_VALUE) instanceof Bundle) {
                        // Casting a null value to Bundle is valid, so a queued null reaches
                        // convertBundle and becomes a null MediaBundle.
                        sendCommand((int) commandTmp.get(KEY_COMMAND_ID),
                                (Bundle) commandTmp.get(KEY_COMMAND_VALUE));
                    } else {
                        sendCommand((int) commandTmp.get(KEY_COMMAND_ID),
                                (int) commandTmp.get(KEY_COMMAND_VALUE));
                    }
                }
                // Cleared even if some replays failed, because sendCommand catches its own
                // RemoteExceptions; only a failure in registerPlayStatusCallback skips the replay
                // and leaves the queue intact.
                mSendCommandList.clear();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for null data, and an empty MediaBundle for any command id outside the four
     * media cases, so callers cannot tell an unknown id from an empty payload.
     */
    private MediaBundle convertBundle(int commandId, Bundle data){
        if (data == null) {
            return null;
        }
        MediaBundle bundle = new MediaBundle();
        switch (commandId){
            case Cmd.ACU_MEDIA_NAME:
                // Bundle.getString returns null for a missing key, so the title is then set to
                // null.
                Log.i(TAG, "MEDIA_NAME : " + data.getString(Key.MEDIA_NAME));
                bundle.setTitle(data.getString(Key.MEDIA_NAME));
                break;

            case Cmd.ACU_MEDIA_TIME:
                // Each of the six values is logged and then read again for the setters; a missing
                // key reads as 0 through Bundle.getInt.
                Log.i(TAG, "CLUSTER_TOTAL_HOUR : " + data.getInt(Key.CLUSTER_TOTAL_HOUR));
                Log.i(TAG, "CLUSTER_TOTAL_MINUTE : " + data.getInt(Key.CLUSTER_TOTAL_MINUTE));
                Log.i(TAG, "CLUSTER_TOTAL_SECOND : " + data.getInt(Key.CLUSTER_TOTAL_SECOND));
                Log.i(TAG, "CLUSTER_CUR_HOUR : " + data.getInt(Key.CLUSTER_CUR_HOUR));
                Log.i(TAG, "CLUSTER_CUR_MINUTE : " + data.getInt(Key.CLUSTER_CUR_MINUTE));
                Log.i(TAG, "CLUSTER_CUR_SECOND : " + data.getInt(Key.CLUSTER_CUR_SECOND));

                // Time arrives already split: a 1:02:05 track at 0:30:10 is sent as totalHour 1,
                // totalMinute 2, totalSecond 5, curHour 0, curMinute 30, curSecond 10.
                bundle.setTotalHour(data.getInt(Key.CLUSTER_TOTAL_HOUR));
                bundle.setTotalMinute(data.getInt(Key.CLUSTER_TOTAL_MINUTE));
                bundle.setTotalSecond(data.getInt(Key.CLUSTER_TOTAL_SECOND));
                bundle.setCurHour(data.getInt(Key.CLUSTER_CUR_HOUR));
                bundle.setCurMinute(data.getInt(Key.CLUSTER_CUR_MINUTE));
                bundle.setCurSecond(data.getInt(Key.CLUSTER_CUR_SECOND));
                break;

            case Cmd.ACU_MEDIA_ALBUM:
                Log.i(TAG, "MEDIA_ALBUM_PATH : " + data.getString(Key.MEDIA_ALBUM_PATH));
                // Only the path key is read here; MEDIA_ALBUM_URI is not consulted.
                bundle.setAlbum(data.getString(Key.MEDIA_ALBUM_PATH));
                break;

            case Cmd.ACU_MEDIA_APP_NAME:
                Log.i(TAG, "MEDIA_APP_NAME : " + data.getString((Key.MEDIA_APP_NAME)));
                bundle.setAppName(data.getString(Key.MEDIA_APP_NAME));
                break;

            // Other ids, such as ACU_MEDIA_STATE (103), fall through and the empty bundle is still
            // sent.
            default:
                break;

        }

        return bundle;
    }

    /**
     * Command ids grouped by a base per area: ACU_MEDIA_NAME is 100 + 1 = 101 and
     * ACU_RADIO_FREQUENCY is 200 + 2 = 202; ICM ids start at 1001.
     */
    public static final class Cmd {
        /* ACU send to Cluster */
        private static final int ACU = 0;
        /**
         * Values run from 1 to 12 here, so 0 is not a command id in this group.
         */
        public static final int ACU_STATE_RECOVERY_RESPONSE = ACU + 1;
        public static final int ACU_CARLIFE_STATE           = ACU + 2;
        public static final int ACU_USB_STATE               = ACU + 3;
        public static final int ACU_AUDIO_SOURCE            = ACU + 4;
        public static final int ACU_DISPLAY_REQUEST         = ACU + 5;
        public static final int ACU_CLUSTER_VIEW_READY      = ACU + 6;
        public static final int ACU_SYSTEM_READY            = ACU + 7;
        public static final int ACU_APP_MEDIA_READY         = ACU + 8;
        public static final int ACU_APP_NAVI_READY          = ACU + 9;
        public static final int ACU_APP_PHONE_READY         = ACU + 10;
        public static final int ACU_ICM_SYNC_DISPLAY        = ACU + 11;     // Sync Cluster display.
        public static final int ACU_ICM_SYNC_DRIVE_MODE     = ACU + 12;     // Sync drive mode.

        private static final int ACU_MEDIA                  = 100;
        public static final int ACU_MEDIA_NAME              = ACU_MEDIA + 1;
        public static final int ACU_MEDIA_TIME              = ACU_MEDIA + 2;
        public static final int ACU_MEDIA_STATE             = ACU_MEDIA + 3;
        public static final int ACU_MEDIA_ALBUM             = ACU_MEDIA + 4;
        public static final int ACU_MEDIA_APP_NAME          = ACU_MEDIA + 5;

        private static final int ACU_RADIO                  = 200;
        public static final int ACU_RADIO_TYPE              = ACU_RADIO + 1;
        public static final int ACU_RADIO_FREQUENCY         = ACU_RADIO + 2;
        public static final int ACU_RADIO_SCAN_MODE         = ACU_RADIO + 3;

        private static final int ACU_BT                     = 300;
        public static final int ACU_BT_CONNECT_STATE        = ACU_BT + 1;
        public static final int ACU_BT_CALL_STATE           = ACU_BT + 2; /* 0: not active
                                                                             1: incoming
                                                                             2: dialing
                                                                             3: talking
                                                                             4: call end
                                                                             5: miss call*/
        public static final int ACU_BT_CALL_LOG             = ACU_BT + 3;
        public static final int ACU_BT_CALL_NAME            = ACU_BT + 4;
        /**
         * Id 305 is not used in this group; ACU_BT_CALL_NUMBER is 300 + 6 = 306.
         */
        public static final int ACU_BT_CALL_NUMBER          = ACU_BT + 6;
        public static final int ACU_BT_CALL_TIME            = ACU_BT + 7;
        public static final int ACU_BT_CALL_INFO            = ACU_BT + 8;

        private static final int ACU_NAVI                   = 400;
        public static final int ACU_NAVI_ALTITUDE           = ACU_NAVI + 1;
        public static final int ACU_NAVI_SEA_LEVEL          = ACU_NAVI + 2; /* 0:below 1:above */
        public static final int ACU_NAVI_GPS_SIGNAL         = ACU_NAVI + 3; /* 0:no, 1:gps signal */
        public static final int ACU_NAVI_AZIMUTH            = ACU_NAVI + 4;
        public static final int ACU_NAVI_TOTAL_DISTANCE     = ACU_NAVI + 5;           // Navi distance to destination.
        public static final int ACU_NAVI_UNIT               = ACU_NAVI + 6;           // km / m / mile.
        public static final int ACU_NAVI_POSITION           = ACU_NAVI + 7;
        public static final int ACU_NAVI_STATE              = ACU_NAVI + 8;
        public static final int ACU_NAVI_TBT                = ACU_NAVI + 9;
        public static final int ACU_NAVI_RC                 = ACU_NAVI + 10;
        public static final int ACU_NAVI_WS                 = ACU_NAVI + 11;
        public static final int ACU_NAVI_TOTAL_TIME         = ACU_NAVI + 12;
        public static final int ACU_NAVI_ROUTE_DISTANCE_REMAIN  = ACU_NAVI + 13;      // The distance from the next waypoint.
        public static final int ACU_NAVI_ROUTE_PROGRESS     = ACU_NAVI + 14;          // The rate that has done.
        public static final int ACU_NAVI_ROUTE_DISTANCE     = ACU_NAVI + 15;          // Total waypoint distance.
        public static final int ACU_NAVI_ROUTE_REMAIN       = ACU_NAVI + 16;          // The distance remain.
        public static final int ACU_NAVI_ROUTE_UNIT         = ACU_NAVI + 17;          // km / m / mile, but for waypoint.
        public static final int ACU_NAVI_CUR_ROAD           = ACU_NAVI + 18;          // Current road name.
        public static final int ACU_NAVI_NEXT_ROAD          = ACU_NAVI + 19;          // Next road name.
        public static final int ACU_NAVI_SPEED_LIMIT        = ACU_NAVI + 20;          // max speed limit.

        private static final int ACU_SET                    = 500;
        public static final int ACU_SET_LANGUAGE            = ACU_SET + 1;
        public static final int ACU_SET_TIME                = ACU_SET + 2;
        public static final int ACU_SET_TIME_MODE           = ACU_SET + 3;
        public static final int ACU_SET_SPEED_WARNING       = ACU_SET + 4;

        /**
         * Set as a literal rather than from a base, so ACU_PHONE_TYPE is 602.
         */
        public static final int ACU_EBCALL                  = 601;
        public static final int ACU_PHONE_TYPE              = ACU_EBCALL + 1;

        /* ICM send to ACU */
        private static final int ICM                            = 1000;
        /**
         * Ids 1001 to 1006 are for the cluster-to-ACU direction, per the header comment above.
         */
        public static final int ICM_STATE_RECOVERY_REQUEST      = ICM + 1;
        public static final int ICM_DISPLAY                     = ICM + 2;        // Navi/Media/Phone...
        public static final int ICM_DRIVE_MODE                  = ICM + 3;
        public static final int ICM_CLUSTER_TYPE                = ICM + 4;        // 7'/10'/12.3'
        public static final int ICM_KEY_EVENT                   = ICM + 5;        // Cluster end key. Up/Down/Left/Right/OK.
        public static final int ICM_THEME                       = ICM + 6;        // Classic / Technology.

    }

    /**
     * Value codes for command payloads; groups reuse numbers (USB_CONNECTED, CARLIFE_CONNECTED and
     * BT_CONNECTED are all 3), so a value only has meaning together with its command id.
     */
    public static final class State {
        // USB status
        public static final int USB_DISCONNECT = 1;
        public static final int USB_CONNECTING = 2;
        public static final int USB_CONNECTED = 3;

        // CarLife status
        public static final int CARLIFE_DISCONNECT = 1;
        public static final int CARLIFE_CONNECTING = 2;
        public static final int CARLIFE_CONNECTED = 3;

        // Bluetooth status
        public static final int BT_DISCONNECT = 1;
        public static final int BT_CONNECTING = 2;
        public static final int BT_CONNECTED = 3;

        /**
         * Same numbering as the ACU_BT_CALL_STATE comment in Cmd, 0 through 5.
         */
        public static final int BT_PHONE_NOT_ACTIVE = 0;
        public static final int BT_PHONE_INCOMING = 1;
        public static final int BT_PHONE_DIALING = 2;
        public static final int BT_PHONE_CALL = 3;
        public static final int BT_PHONE_END = 4;
        public static final int BT_PHONE_MISS_CALL = 5;

        // Time Mode
        public static final int TIME_MODE_24 = 1;
        public static final int TIME_MODE_12 = 2;

        // Ebcall state
        public static final int EBCALL_NOT_ACTIVE = 0;
        /**
         * The value 1 does not appear in this group.
         */
        public static final int EBCALL_CALL = 2;
        public static final int EBCALL_TALKING = 3;
        public static final int EBCALL_END = 4;

        // Phone type
        public static final int PHONE_TYPE_NONE = 0;
        public static final int PHONE_TYPE_BT = 1;
        public static final int PHONE_TYPE_ECALL = 2;
        public static final int PHONE_TYPE_BCALL = 3;

        // Language
        public static final int LANGUAGE_NOT_USED = 0;
        public static final int LANGUAGE_CHN = 1;
        public static final int LANGUAGE_ENG = 2;
        public static final int LANGUAGE_RUSS = 3;
        public static final int LANGUAGE_ARABIC = 4;

        // Navi Unit
        public static final int NAVI_UNIT_METER = 1;
        public static final int NAVI_UNIT_KILO = 2;
        public static final int NAVI_UNIT_MILE = 3;

        public static final int NAVI_BELOW_SEA_LEVEL = 0;
        public static final int NAVI_ABOVE_SEA_LEVEL = 1;

        public static final int NAVI_NO_SIGNAL = 0;
        public static final int NAVI_HAVE_SIGNAL = 1;

        /**
         * Same numbers as NAVI_UNIT_METER, NAVI_UNIT_KILO and NAVI_UNIT_MILE above.
         */
        public static final int NAVI_METER = 1;
        public static final int NAVI_KILOMETER = 2;
        public static final int NAVI_MILE = 3;

        public static final int NAVI_STATE_NOT = 0;
        public static final int NAVI_STATE_PLANNING = 1;
        public static final int NAVI_STATE_START = 2;
        public static final int NAVI_STATE_NAVIGATING = 3;
        public static final int NAVI_STATE_OVER = 4;

        //Audio Source
        public static final int AUDIO_SOURCE_OFF = 0;
        public static final int AUDIO_SOURCE_CD = 1;
        public static final int AUDIO_SOURCE_USB = 2;
        public static final int AUDIO_SOURCE_IPOD  = 3;
        public static final int AUDIO_SOURCE_AUX = 4;
        public static final int AUDIO_SOURCE_SD  = 5;
        public static final int AUDIO_SOURCE_BT_MUSIC  = 6;
        public static final int AUDIO_SOURCE_PHONE = 7;
        /**
         * Codes are not contiguous: 8, 9 and 12 to 14 do not appear in this group.
         */
        public static final int AUDIO_SOURCE_G_LINK = 10;
        public static final int AUDIO_SOURCE_FM = 11;
        public static final int AUDIO_SOURCE_AM = 15;
        public static final int AUDIO_SOURCE_OIRT = 18;
        public static final int AUDIO_SOURCE_MW = 19;
        public static final int AUDIO_SOURCE_LW = 20;
        public static final int AUDIO_SOURCE_CARPLAY = 21;
        public static final int AUDIO_SOURCE_CARLIFE = 22;
        public static final int AUDIO_SOURCE_OL_MUSIC = 23;
        public static final int AUDIO_SOURCE_OL_RADIO = 24;

        //Radio Type
        public static final int RADIO_TYPE_AM = 15;
        public static final int RADIO_TYPE_FM = 11;

        //Normal, AST and Scan
        public static final int RADIO_SCAN_MODE_NORMAL = 0;
        public static final int RADIO_SCAN_MODE_AST = 2;
        public static final int RADIO_SCAN_MODE_SCAN = 3;

        // Display
        public static final int DISPLAY_NAVI = 1;
        public static final int DISPLAY_MEDIA = 5;
        public static final int DISPLAY_PHONE = 6;
        public static final int DISPLAY_PHONE_LINK = 7;
        public static final int DISPLAY_NAVI_WARNING = 8;

        // Drive Mode
        public static final int DRIVE_MODE_NORMAL = 1;
        public static final int DRIVE_MODE_ECO  = 2;
        public static final int DRIVE_MODE_SPORT  = 3;

        // Theme
        public static final int THEME_CLASSIC = 1;
        public static final int THEME_TECHNOLOGY = 2;

        // Cluster type
        public static final int CLUSTER_TYPE_7_INCH = 1;
        public static final int CLUSTER_TYPE_10_INCH = 2;
        public static final int CLUSTER_TYPE_12_3_INCH = 3;

        // Cluster end key, Up/Down/Left/Right/OK.
        public static final int KEY_EVENT_UP = 1;
        public static final int KEY_EVENT_DOWN = 2;
        public static final int KEY_EVENT_LEFT = 3;
        public static final int KEY_EVENT_RIGHT = 4;
        public static final int KEY_EVENT_OK = 5;

        // Cluster/ACU state
        public static final int STATE_NOT_READY = 0;
        public static final int STATE_READY = 1;

        // Media Player Status
        public static final int MEDAI_STATE_STOP  = 1;
        public static final int MEDAI_STATE_PAUSE = 2;
        public static final int MEDAI_STATE_START = 3;
    }

    /**
     * Bundle key strings; convertBundle reads only MEDIA_NAME, MEDIA_ALBUM_PATH, MEDIA_APP_NAME
     * and the six CLUSTER_TOTAL_* and CLUSTER_CUR_* keys, and no other key is read in this class.
     */
    public static final class Key {
        // sender and commandId and state
        public static final String CLUSTER_SENDER = "sender";
        public static final String CLUSTER_COMMADN_ID = "commandId";
        public static final String CLUSTER_STATE = "state";
        public static final String CLUSTER_INTEGER = "integer";

        public static final String CLUSTER_HOUR = "hour";
        public static final String CLUSTER_MINUTE = "minute";
        public static final String CLUSTER_SECOND = "second";

        // Clock data module
        public static final String CLUSTER_CUR_HOUR = "curHour";
        public static final String CLUSTER_CUR_MINUTE = "curMinute";
        public static final String CLUSTER_CUR_SECOND = "curSecond";

        public static final String CLUSTER_TOTAL_HOUR = "totalHour";
        public static final String CLUSTER_TOTAL_MINUTE = "totalMinute";
        public static final String CLUSTER_TOTAL_SECOND = "totalSecond";

        public static final String CLUSTER_TIME_MODE = "timeMode";


        // Navi data module
        public static final String NAVI_LONGITUDE = "longitude";
        public static final String NAVI_LATITUDE  = "latitude";
        public static final String NAVI_ALTITUDE  = "altitude";
        public static final String NAVI_DISTANCE = "distance";
        public static final String NAVI_AZIMUTH = "azimuth";
        public static final String NAVI_ROAD_NAME = "roadName";

        //Radio
        public static final String RADIO_TYPE = "radioType";
        public static final String RADIO_FREQ = "radioFreq";

        //MEDIA
        public static final String MEDIA_NAME = "mediaName";
        public static final String MEDIA_CUR_TIME = "curTime";
        public static final String MEDIA_TOTAL_TIME = "totalTime";
        public static final String MEDIA_ALBUM_URI = "albumUri";
        /**
         * This key, not MEDIA_ALBUM_URI, is what convertBundle passes to setAlbum.
         */
        public static final String MEDIA_ALBUM_PATH = "albumPath";
        public static final String MEDIA_APP_NAME = "mediaAppName";
        //Bluetooth Phone
        public static final String BT_CALL_NAME = "callName";
        public static final String BT_CALL_NUM = "callNum";
        public static final String BT_CALL_STATE = "callState";
        public static final String BT_CALL_LOG = "callLog";
        //EBCALL
        public static final String EBCALL_TYPE = "ebcallType";
    }
}
