package app.list2;

/**
 * The screen a SettingsListAdapter reports row changes to; the adapter's listeners cast it to that
 * screen.
 */
public interface SettingsItemListener {
}
