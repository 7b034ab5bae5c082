package com.honeywell.granite.framework.diy.model;

import androidx.annotation.StringRes;

import java.io.Serializable;

/**
 * Model to provide values to menu items
 */
public final class MenuItemProperties implements Serializable {

    /**
     * Changing this breaks reading back instances serialized with the current value.
     */
    private static final long serialVersionUID = 7746503092516275836L;
    /**
     * A plain boolean, unlike the int View constants in NavButtonProperties and
     * LinkButtonProperties.
     */
    private boolean mButtonVisibility;

    @StringRes
    private int mButtonText;

    /**
     * Class constructor - set static visibility button
     *
     * @param buttonVisibility the button visibility
     * @param buttonText       the button text
     */
    public MenuItemProperties(boolean buttonVisibility, @StringRes int buttonText) {
        // The text id is kept even when the item is hidden.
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
     * Get we need to show this button ?
     *
     * @return the boolean value to set visibility
     */
    public boolean getButtonVisibility() {

        return mButtonVisibility;
    }

}
