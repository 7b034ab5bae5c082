package app.ui.widget;

/**
 * A list adapter that its rows' click listeners reach back to (CountryClipAdapter: ClipClickListener
 * reads the adapter's listener when a row's download or delete icon is tapped).
 */
public interface AdapterHost {
}
