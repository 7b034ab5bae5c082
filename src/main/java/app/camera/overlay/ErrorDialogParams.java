package app.camera.overlay;

import dialog.DialogParams;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * This class holds the dialog title and message taken from a LyricError
 */

public final class ErrorDialogParams extends DialogParams {


    /**
     * displayMessage becomes the title and mMessage the body; error must not be null.
     */
    public ErrorDialogParams(LyricError error) {
        this.title = error.displayMessage;
        this.message = error.mMessage;

    }
}
