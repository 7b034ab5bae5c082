package app.ui.list;

/**
 * The screen behind a list whose rows report their clicks to it (VacationSettingsFragment for the
 * vacation device rows): the adapter keeps it as its listener and VacationDeviceViewHolder casts it
 * back to that screen.
 */
public interface ListItemClickListener {
}
