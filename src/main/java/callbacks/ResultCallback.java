package callbacks;

/**
 * Told when a settings save (the inactive brightness schedule of InactiveBrightnessFragment, sent
 * with ModeCallback) has been applied.
 */
public interface ResultCallback {
    void save();
}
