package com.honeywell.granite.framework.diy.model;

import androidx.annotation.StringRes;

import java.io.Serializable;

/**
 * Model class to provide properties for navigation buttons
 */
public final class NavButtonProperties implements Serializable {

    /**
     * Changing this breaks reading back instances serialized with the current value.
     */
    private static final long serialVersionUID = 7746503092516275832L;

    @StringRes
    private int mButtonText;
    private boolean mButtonEnabled;

    /**
     * Holds a View visibility constant such as View.VISIBLE or View.GONE, not a boolean as in
     * MenuItemProperties.
     */
    private int mButtonVisibility;

    /**
     * Class constructor - set the properties based on the step to provide the state in relation to next and prev button
     *
     * @param buttonVisibility the button visibility
     * @param buttonText       the button text
     * @param buttonEnabled    the button enabled
     */
    public NavButtonProperties(int buttonVisibility, @StringRes int buttonText, boolean buttonEnabled) {
        // The constructor takes visibility first, then text, then enabled. Swapping the two ints
        // compiles silently.
        mButtonVisibility = buttonVisibility;
        mButtonText = buttonText;
        mButtonEnabled = buttonEnabled;
    }

    /**
     * Gets we need to enable the button ?
     *
     * @return the boolean value to enable the button
     */
    public boolean getButtonEnabled() {
        return mButtonEnabled;
    }

    /**
     * Gets button text.
     *
     * @return to get the button text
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
