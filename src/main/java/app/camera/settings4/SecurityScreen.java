package app.camera.settings4;

/**
 * Security views that can be shown
 */
public enum SecurityScreen {
    /**
     * Ordinals follow this order, so adding or reordering constants shifts every ordinal().
     */
    NONE,
    ENTRY_DELAY_VIEW,
    ALARM_TRIGGERED_VIEW,
    FULL_SCREEN
}
