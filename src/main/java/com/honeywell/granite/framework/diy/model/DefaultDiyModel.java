package com.honeywell.granite.framework.diy.model;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.honeywell.android.lyric.R;

/**
 * The class DefaultDiyModel is used to return the diy ui model for list of diy feature
 */
public class DefaultDiyModel {

    /**
     * Gets the diy ui model.
     *
     * @return the diy ui model
     */
    public DiyUiModel getDiyUIModel() {
        final DiyUiModel model;
        // Each getter is overridable and called once per build, so a subclass changes one part by
        // overriding only that getter.
        model = new DiyUiModel(getActionBarTitle(), getHeaderProperties());
        model.setDiyNextButtonProperties(getNextButtonProperty());
        model.setDiyPrevButtonProperties(getPrevButtonProperty());
        model.setSkipButtonProperties(getSkipMenuItemProperty());
        model.setCancelButtonProperties(getCancelMenuItemProperty());
        model.setRefreshButtonProperties(getRefreshMenuItemProperty());
        model.setCloseButtonProperties(getCloseMenuItemProperty());
        model.setDiyLinkButtonProperties(getLinkButtonProperties());
        model.setDrawableResID(getDrawableResID());
        // Every call builds a new model with new property objects, so no state is shared between
        // builds.
        return model;
    }

    /**
     * Gets action bar title.
     *
     * @return the action bar title
     */
    public String getActionBarTitle() {
        // An empty string, not null.
        return "";
    }

    /**
     * Gets cancel menu item property.
     *
     * @return the cancel menu item property
     */
    public MenuItemProperties getCancelMenuItemProperty() {
        // All menu items are hidden by default and still carry a text id.
        return new MenuItemProperties(false, R.string.cancel_txt);
    }

    /**
     * Gets close menu item property.
     *
     * @return the close menu item property
     */
    public MenuItemProperties getCloseMenuItemProperty() {
        return new MenuItemProperties(false, R.string.btn_close);
    }

    /**
     * Gets drawable res id.
     *
     * @return the drawable res id
     */
    @DrawableRes
    public int getDrawableResID() {
        // -1, not 0, marks the default.
        return -1;
    }

    /**
     * Gets header properties.
     *
     * @return the header properties
     */
    public HeaderProperties getHeaderProperties() {
        // Empty strings and resource ids of 0, so hasTitle and hasSubtitle are false.
        return new HeaderProperties("", "", false);
    }

    /**
     * Gets link button properties.
     *
     * @return the link button properties
     */
    public LinkButtonProperties getLinkButtonProperties() {
        // The link is GONE by default.
        return new LinkButtonProperties(View.GONE, R.string.empty_string);
    }

    /**
     * Gets next button property.
     *
     * @return the next button property
     */
    public NavButtonProperties getNextButtonProperty() {
        // Next and back are visible and enabled by default.
        return new NavButtonProperties(View.VISIBLE, R.string.next, true);
    }

    /**
     * Gets prev button property.
     *
     * @return the prev button property
     */
    public NavButtonProperties getPrevButtonProperty() {
        return new NavButtonProperties(View.VISIBLE, R.string.back, true);
    }

    /**
     * Gets refresh menu item property.
     *
     * @return the refresh menu item property
     */
    public MenuItemProperties getRefreshMenuItemProperty() {
        return new MenuItemProperties(false, R.string.refresh_text);
    }

    /**
     * Gets skip menu item property.
     *
     * @return the skip menu item property
     */
    public MenuItemProperties getSkipMenuItemProperty() {
        return new MenuItemProperties(false, R.string.skip_text);
    }
}
