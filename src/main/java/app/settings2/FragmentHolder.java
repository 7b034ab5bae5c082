/*
 * Holds the ActivityHistoryFragment reference passed into its list adapter.
 */
package app.settings2;

public final class FragmentHolder {
    public final ActivityHistoryFragment fragment;

    public FragmentHolder(ActivityHistoryFragment fragment)
    {
        this.fragment = fragment;
    }
}
