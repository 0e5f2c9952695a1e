/*
 * Checks ClusterManager against the service's Cluster object. Int commands arrive as Command
 * records, and Bundle commands arrive as MediaBundle objects built from the keys each command
 * uses. Play status and sender package are read back from the service, and play-status listeners
 * follow register and unregister. Commands sent before connection are expected to be held one per
 * id, last value winning, and replayed on connect in the order each id was first sent.
 */
package android.cluster;

import android.os.Bundle;
import android.os.Parcel;
import android.util.ServiceTestBase;

import com.platform.adapter.sdk.PlatformAdapterService.Cluster.Command;
import com.ts.lib.platformutil.data.MediaBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest extends ServiceTestBase {

    /**
     * connect() idles the main looper, so the manager returned here already has the cluster binder
     * and sends go straight to the service.
     */
    private ClusterManager connectedCluster() {
        connect();
        return ClusterManager.getInstance(app);
    }

    private MediaBundle sentBundle(int index) {
        // value() is an Object: an Integer for int sends, or a MediaBundle (or null) for Bundle
        // sends, so this cast throws ClassCastException on an int entry.
        return (MediaBundle) service.cluster.received.get(index).value();
    }

    @Test
    public void intCommandGoesOutWithThePackageNameSetFirst() {
        ClusterManager cluster = connectedCluster();

        cluster.sendCommand(ClusterManager.Cmd.ACU_USB_STATE, ClusterManager.State.USB_CONNECTED);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START);

        // Command is a record, so equality compares id and value, and the List.of order checks the
        // delivery order.
        assertEquals(List.of(new Command(ClusterManager.Cmd.ACU_USB_STATE, ClusterManager.State.USB_CONNECTED),
                new Command(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START)),
                service.cluster.received);
        // The service reports a sender only when an ACU_MEDIA_STATE command arrives, so this
        // matches only because setPackageName went out before that command.
        assertEquals(app.getPackageName(), service.cluster.getPackageName());
    }

    @Test
    public void bundleCommandGoesOutAsMediaBundle() {
        ClusterManager cluster = connectedCluster();
        Bundle data = new Bundle();
        data.putString(ClusterManager.Key.MEDIA_NAME, "Blue Highway");

        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_NAME, data);

        assertEquals(ClusterManager.Cmd.ACU_MEDIA_NAME, service.cluster.received.get(0).id());
        assertEquals("Blue Highway", sentBundle(0).getTitle());
    }

    @Test
    public void playStatusAndPackageAreTheServices() {
        // The sender is set first because sendPlayStatusCommand copies it into the reported
        // package at that moment.
        service.cluster.setPackageName("com.example.radio");
        service.cluster.sendPlayStatusCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START);
        // Connecting after the state was set shows that the getters ask the service rather than a
        // local copy.
        ClusterManager cluster = connectedCluster();

        assertEquals(ClusterManager.State.MEDAI_STATE_START, cluster.getPlayStatus());
        assertEquals("com.example.radio", cluster.getPackageName());
    }

    @Test
    public void playStatusListenerGetsChangesUntilUnregisteredAndAgainOnceReRegistered() {
        List<Integer> got = new ArrayList<>();
        ClusterManager cluster = ClusterManager.getInstance(app);
        // Registered before connect; the first START still reaches it, so the manager is expected
        // to pass the listener on once connected.
        cluster.registerPlayStatusListener(got::add);
        connect();

        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START);
        // The STOP sent after this reaches the service but not the list; re-registering lets the
        // second START through, which gives two STARTs.
        cluster.unRegisterPlayStatusListener();
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_STOP);
        cluster.registerPlayStatusListener(got::add);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START);

        assertEquals(List.of(ClusterManager.State.MEDAI_STATE_START, ClusterManager.State.MEDAI_STATE_START), got);
    }

    @Test
    public void queueKeepsOneEntryPerIdAndReplaysItInOrderOnConnect() {
        ClusterManager cluster = ClusterManager.getInstance(app);
        Bundle album = new Bundle();
        album.putString(ClusterManager.Key.MEDIA_ALBUM_PATH, "/sdcard/cover.png");

        cluster.sendCommand(ClusterManager.Cmd.ACU_AUDIO_SOURCE, ClusterManager.State.AUDIO_SOURCE_FM);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_ALBUM, 1);
        // A null Bundle takes the ACU_MEDIA_STATE slot and is later replaced by the int START, so
        // int and Bundle sends share one slot per id.
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, (Bundle) null);
        cluster.sendCommand(ClusterManager.Cmd.ACU_AUDIO_SOURCE, ClusterManager.State.AUDIO_SOURCE_USB);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_ALBUM, album);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START);
        // Nothing reaches the service before the binding is delivered.
        assertTrue(service.cluster.received.isEmpty());

        connect();
        List<Command> received = service.cluster.received;
        assertEquals(3, received.size());
        assertEquals(new Command(ClusterManager.Cmd.ACU_AUDIO_SOURCE, ClusterManager.State.AUDIO_SOURCE_USB), received.get(0));
        assertEquals(ClusterManager.Cmd.ACU_MEDIA_ALBUM, received.get(1).id());
        assertEquals("/sdcard/cover.png", sentBundle(1).getAlbum());
        assertEquals(new Command(ClusterManager.Cmd.ACU_MEDIA_STATE, ClusterManager.State.MEDAI_STATE_START), received.get(2));
        // The replay also sets this app's package on the service before ACU_MEDIA_STATE goes out.
        assertEquals(app.getPackageName(), service.cluster.getPackageName());

        // A repeated connect notice must not send the queue again; received stays at 3.
        cluster.notifyServiceConnected(app);
        assertEquals(3, received.size());
    }

    @Test
    public void bundlesOfTheOtherMediaCommandsOtherIdsAndNullConvert() {
        ClusterManager cluster = connectedCluster();
        Bundle data = new Bundle();
        data.putInt(ClusterManager.Key.CLUSTER_TOTAL_HOUR, 1);
        data.putInt(ClusterManager.Key.CLUSTER_TOTAL_MINUTE, 5);
        data.putInt(ClusterManager.Key.CLUSTER_TOTAL_SECOND, 30);
        data.putInt(ClusterManager.Key.CLUSTER_CUR_MINUTE, 2);
        data.putInt(ClusterManager.Key.CLUSTER_CUR_SECOND, 9);
        data.putString(ClusterManager.Key.MEDIA_ALBUM_PATH, "/sdcard/cover.png");
        data.putString(ClusterManager.Key.MEDIA_APP_NAME, "Radio");
        data.putString(ClusterManager.Key.MEDIA_NAME, "Blue Highway");

        // One Bundle holds every key, so each assertion below shows which keys that command's
        // conversion reads.
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_TIME, data);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_ALBUM, data);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_APP_NAME, data);
        cluster.sendCommand(ClusterManager.Cmd.ACU_NAVI_CUR_ROAD, data);
        cluster.sendCommand(ClusterManager.Cmd.ACU_MEDIA_NAME, (Bundle) null);

        MediaBundle time = sentBundle(0);
        // The expected list is 1, 5, 30, then 0 for the current hour, since no CLUSTER_CUR_HOUR
        // key was put, then 2, 9; the title stays null even though MEDIA_NAME was present.
        assertEquals(List.of(1, 5, 30, 0, 2, 9), List.of(time.getTotalHour(), time.getTotalMinute(),
                time.getTotalSecond(), time.getCurHour(), time.getCurMinute(), time.getCurSecond()));
        assertNull(time.getTitle());
        assertEquals("/sdcard/cover.png", sentBundle(1).getAlbum());
        assertNull(sentBundle(1).getAppName());
        assertEquals("Radio", sentBundle(2).getAppName());
        // An id with no media conversion still yields an empty MediaBundle, not null: null strings
        // and 0 ints.
        MediaBundle other = sentBundle(3);
        assertNull(other.getTitle());
        assertNull(other.getAlbum());
        assertNull(other.getAppName());
        assertEquals(0, other.getTotalHour());
        // A null Bundle arrives as null, not as an empty MediaBundle.
        assertNull(sentBundle(4));
    }

    @Test
    public void mediaBundleReadsBackFromAParcel() {
        MediaBundle bundle = new MediaBundle();
        bundle.setTitle("Blue Highway");
        bundle.setTotalHour(1);
        bundle.setTotalMinute(5);
        bundle.setTotalSecond(30);
        bundle.setCurHour(0);
        bundle.setCurMinute(2);
        bundle.setCurSecond(9);
        bundle.setPlatState(ClusterManager.State.MEDAI_STATE_START);
        bundle.setAppName("Radio");
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start; without it, createFromParcel would read past the written data.
        parcel.setDataPosition(0);

        MediaBundle read = MediaBundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Blue Highway", read.getTitle());
        assertEquals(List.of(1, 5, 30, 0, 2, 9, ClusterManager.State.MEDAI_STATE_START),
                List.of(read.getTotalHour(), read.getTotalMinute(), read.getTotalSecond(), read.getCurHour(),
                        read.getCurMinute(), read.getCurSecond(), read.getPlatState()));
        // The album was never set, so it comes back null, and the fields after it (app name) still
        // read correctly.
        assertNull(read.getAlbum());
        assertEquals("Radio", read.getAppName());
    }
}
