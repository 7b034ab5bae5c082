package app.ui.widget;

import android.widget.EditText;

/**
 * Listener to handle the delete key press on custom soft keyboard.
 */
public interface DeleteKeyListener {
    /**
     * Handle the delete key press.
     * @param editText Returns the edit text for the selectd field in which the
     *                 delete button is pressed.
     */
    void onDeletePressed(EditText editText);
}
