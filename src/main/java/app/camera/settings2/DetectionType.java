/*
 * Four detection kinds: motion, sound, and two combined orderings of them.
 */
package app.camera.settings2;

public enum DetectionType {
    MOTION_SOUND,
    SOUND_MOTION,
    MOTION,
    SOUND
}
