package comfort;

/**
 * The screen that hosts a runtime chart's popover; the chart fills that screen's popover views when
 * a bar is touched.
 */
public interface PopOverCallback {
}
