package app.livestream;

/**
 * The push-to-talk screen that a talk session of the Garmetra SDK belongs to.
 * GarmetraSdkWrapper keeps it in fragmentHost while the microphone is held, so that talk
 * results (such as too many connections) reach that screen.
 */
public interface TalkStateListener {
}
