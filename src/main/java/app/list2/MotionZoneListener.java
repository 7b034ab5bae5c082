package app.list2;

/**
 * Marks a screen that edits motion zones through MotionZoneAdapter.
 */
public interface MotionZoneListener {
}
