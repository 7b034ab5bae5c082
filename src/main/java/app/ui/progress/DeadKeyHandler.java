/*
 * Composes typed characters with dead-key accents through KeyCharacterMap.getDeadChar, keeping a
 * waiting accent in pendingDeadChar between calls. As a ModuleVersionSource it reports
 * pendingDeadChar as the local version and 0 as the remote one.
 */
package app.ui.progress;

import android.content.Context;
import android.view.KeyCharacterMap;

public final class DeadKeyHandler implements ModuleVersionSource {
    public int pendingDeadChar;

    public DeadKeyHandler() {
        this.pendingDeadChar = 0;
    }

    public final Character composeCharacter(int i) {
        char c = (char) i;
        // The top bit marks a combining accent, as in KeyCharacterMap character codes. The char
        // returned for such input is the low 16 bits of i, which is the accent itself.
        if ((Integer.MIN_VALUE & i) != 0) {
            // combining accent: keep it pending, merged with any accent already pending
            int accent = i & Integer.MAX_VALUE;
            int pending = this.pendingDeadChar;
            if (pending != 0) {
                this.pendingDeadChar = KeyCharacterMap.getDeadChar(pending, accent);
            } else {
                this.pendingDeadChar = accent;
            }
        } else {
            int pending = this.pendingDeadChar;
            // Example: with accent A pending, a plain letter L returns getDeadChar(A, L) when that
            // is positive. Otherwise L comes back unchanged and the accent is dropped, because
            // pending is cleared either way.
            if (pending != 0) {
                int deadChar = KeyCharacterMap.getDeadChar(pending, i);
                if (deadChar > 0) {
                    c = (char) deadChar;
                }
                this.pendingDeadChar = 0;
            }
        }
        return Character.valueOf(c);
    }

    @Override
    public final int getLocalVersion(Context context, String moduleId) {
        return this.pendingDeadChar;
    }

    @Override
    public final int getRemoteVersion(Context context, String moduleId, boolean flag) {
        return 0;
    }

    public DeadKeyHandler(int i, int i2) {
        this.pendingDeadChar = i;
    }

    public DeadKeyHandler(int i) {
        this.pendingDeadChar = i;
    }
}
