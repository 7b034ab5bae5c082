package app.ui.widget;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.honeywell.granite.framework.presentation.views.PinEditText;

/**
 * Custom InputConnection to handle the delete key from soft keyboards and
 * invoke the DeleteKeyListener which is set for the edit text.
 */
public final class PinInputConnection extends InputConnectionWrapper {
    public final PinEditText editText;

    public PinInputConnection(PinEditText editText, InputConnection target) {
        // true makes the wrapper mutable, so its target can be replaced later.
        super(target, true);
        this.editText = editText;
    }

    /**
     * Called by soft keyboards when deleting text.
     * @param beforeLength the number of characters to be deleted before the
     *                     current cursor position.
     * @param afterLength the number of characters to be deleted after the
     *                    current cursor position.
     */
    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (editText.deletePressedListener != null) {
            // The listener fires before the deletion, even for zero lengths, so the field still
            // holds the character. The deletion still goes ahead afterwards.
            editText.deletePressedListener.onDeletePressed(editText);
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    /**
     * Compatibility for hardware delete key.
     * @param keyEvent The key event.
     */
    @Override
    public final boolean sendKeyEvent(KeyEvent keyEvent) {
        if (editText.deletePressedListener != null) {
            // Only key down counts, so one press gives one callback rather than two. Auto-repeat
            // sends further downs.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    editText.deletePressedListener.onDeletePressed(editText);
                }
            }
        }
        return super.sendKeyEvent(keyEvent);
    }
}
