package app.scroll;

/**
 * What a SensitivityZonesView tells when its active zone is switched on or off, or another zone is
 * made active. The listener holds the list adapter and the row holder that the view updates.
 */
public interface EnableActiveListener {
}
