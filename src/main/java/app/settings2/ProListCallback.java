package app.settings2;

/**
 * A callback for pro list.
 */
public final class ProListCallback {
    /**
     * Gives the adapter's callback access to the owning fragment.
     */
    public final ProDeviceListFragment fragment;

    public ProListCallback(ProDeviceListFragment fragment) {
        this.fragment = fragment;
    }
}
