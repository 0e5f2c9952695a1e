package android.cluster;

/**
 * Held singly by ClusterManager and invoked from the service's binder callback thread.
 */
public interface PlayStatusListener {
    /**
     * Notify that play status has been changed.
     */
    public void onPlayStatusChanged(int status);

}
