package com.honeywell.granite.framework.diy.model;

import androidx.annotation.StringRes;

import java.io.Serializable;

/**
 * Model class to provide values for link button
 */
public final class LinkButtonProperties implements Serializable {


    /**
     * Changing this breaks reading back instances serialized with the current value.
     */
    private static final long serialVersionUID = 7746503092516275834L;

    @StringRes
    private int mButtonText;
    /**
     * Holds a View visibility constant. A hidden link may still carry a text id, such as
     * R.string.empty_string in the default model.
     */
    private int mButtonVisibility;

    /**
     * Class constructor - set the properties for link button based on the state.
     *
     * @param buttonVisibility the button visibility
     * @param buttonText       the button text
     */
    public LinkButtonProperties(int buttonVisibility, @StringRes int buttonText) {
        mButtonVisibility = buttonVisibility;
        mButtonText = buttonText;
    }

    /**
     * Gets button text.
     *
     * @return the button text
     */
    @StringRes
    public int getButtonText() {
        return mButtonText;
    }

    /**
     * Gets button visibility.
     *
     * @return the button visibility
     */
    public int getButtonVisibility() {
        return mButtonVisibility;
    }
}
