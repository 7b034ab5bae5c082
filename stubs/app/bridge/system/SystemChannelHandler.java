// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementer
// app.editor.ActionDispatcher: only the members that it overrides.
package app.bridge.system;

import java.util.ArrayList;

import app.bridge.platform.ClipboardFormat;
import app.bridge.platform.HapticType;
import app.bridge.platform.SoundEffect;
import app.bridge.platform.SystemBarMode;

/**
 * Serves the platform channel's requests: sounds, haptics, system bars and overlays, and the clipboard.
 */
public interface SystemChannelHandler {
    void playClickSound(SoundEffect soundEffect);

    void performHaptic(HapticType hapticType);

    /** The list holds the overlay kinds that stay shown. */
    void applyOverlayFlags(ArrayList list);

    void applySystemBarMode(SystemBarMode mode);

    /** The clipboard's text in the given format, or null when there is none. */
    CharSequence getClipboardText(ClipboardFormat format);
}
