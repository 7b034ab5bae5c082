package app.caspian.settings;

/**
 * A callback that MaintenanceCycleFragment keeps for its maintenance cycle screen: the kind it was
 * made with and the screen it reports to. The fragment creates it with kind 1; nothing in the
 * tree registers it with a source yet, so it holds only these two values.
 */
public final class MaintenanceCycleCallback {
    public final int kind;
    public final MaintenanceCycleFragment fragment;

    public MaintenanceCycleCallback(int kind, MaintenanceCycleFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
