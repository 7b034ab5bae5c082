package com.honeywell.granite.framework.diy.model;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * The Model to provide values for one screen. Its container of all models for single screen's UI elements.
 */
public final class DiyUiModel implements Serializable {

    /**
     * Every field type is Serializable. Adding a field of a non-Serializable type makes
     * serializing this model fail.
     */
    private static final long serialVersionUID = 7746503092516275835L;

    @DrawableRes
    private int drawableResID;
    private String mActionBarTitle;
    private HeaderProperties mHeaderProperties;

    private MenuItemProperties mCancelButtonProperties;
    private MenuItemProperties mCloseButtonProperties;
    private MenuItemProperties mSkipButtonProperties;
    private MenuItemProperties mRefreshButtonProperties;
    private LinkButtonProperties mDiyLinkButtonProperties;
    private NavButtonProperties mDiyNextButtonProperties;
    private NavButtonProperties mDiyPrevButtonProperties;

    /**
     * Class constructor - set the properties for action title and header
     *
     * @param actionBarTitle the action bar title
     * @param headerProperty the header property
     */
    public DiyUiModel(String actionBarTitle, HeaderProperties headerProperty) {
        // Only the title and header are set here. The button and menu properties stay null and the
        // drawable id stays 0 until their setters run, so getters can return null.
        mActionBarTitle = actionBarTitle;
        mHeaderProperties = headerProperty;
    }

    /**
     * Gets action bar title.
     *
     * @return the action bar title
     */
    public String getActionBarTitle() {
        return mActionBarTitle;
    }

    /**
     * Gets cancel menu item property.
     *
     * @return the cancel menu item property
     */
    public MenuItemProperties getCancelMenuItemProperty() {
        return mCancelButtonProperties;
    }

    /**
     * Gets close menu item property.
     *
     * @return the close menu item property
     */
    public MenuItemProperties getCloseMenuItemProperty() {
        return mCloseButtonProperties;
    }

    /**
     * Gets drawable res id.
     *
     * @return the drawable res id
     */
    @DrawableRes
    public int getDrawableResID() {
        return drawableResID;
    }

    /**
     * Gets header properties.
     *
     * @return the header properties
     */
    public HeaderProperties getHeaderProperties() {
        // Returns the stored object without copying, so a change made through it alters this
        // model.
        return this.mHeaderProperties;
    }

    /**
     * Gets link button properties.
     *
     * @return the link button properties
     */
    public LinkButtonProperties getLinkButtonProperties() {
        return mDiyLinkButtonProperties;
    }

    /**
     * Gets next button property.
     *
     * @return the next button property
     */
    public NavButtonProperties getNextButtonProperty() {
        return mDiyNextButtonProperties;
    }

    /**
     * Gets prev button property.
     *
     * @return the prev button property
     */
    public NavButtonProperties getPrevButtonProperty() {
        return mDiyPrevButtonProperties;
    }

    /**
     * Gets refresh menu item property.
     *
     * @return the refresh menu item property
     */
    public MenuItemProperties getRefreshMenuItemProperty() {
        return mRefreshButtonProperties;
    }

    /**
     * Gets skip menu item property.
     *
     * @return the skip menu item property
     */
    public MenuItemProperties getSkipMenuItemProperty() {
        return mSkipButtonProperties;
    }

    /**
     * Set action bar title.
     *
     * @param actionbarTitle the actionbar title
     */
    public void setActionBarTitle(final String actionbarTitle) {
        mActionBarTitle = actionbarTitle;
    }

    /**
     * Sets cancel button properties.
     *
     * @param cancelButtonProperties the cancel button properties
     */
    public void setCancelButtonProperties(final MenuItemProperties cancelButtonProperties) {
        // Every setter accepts null and stores it unchanged.
        mCancelButtonProperties = cancelButtonProperties;
    }

    /**
     * Sets close button properties.
     *
     * @param closeButtonProperties the close button properties
     */
    public void setCloseButtonProperties(final MenuItemProperties closeButtonProperties) {
        mCloseButtonProperties = closeButtonProperties;
    }

    /**
     * Sets diy link button properties.
     *
     * @param diyLinkButtonProperties the diy link button properties
     */
    public void setDiyLinkButtonProperties(LinkButtonProperties diyLinkButtonProperties) {
        this.mDiyLinkButtonProperties = diyLinkButtonProperties;
    }

    /**
     * Sets diy next button properties.
     *
     * @param diyNextButtonProperties the diy next button properties
     */
    public void setDiyNextButtonProperties(NavButtonProperties diyNextButtonProperties) {
        this.mDiyNextButtonProperties = diyNextButtonProperties;
    }

    /**
     * Sets diy prev button properties.
     *
     * @param diyPrevButtonProperties the diy prev button properties
     */
    public void setDiyPrevButtonProperties(NavButtonProperties diyPrevButtonProperties) {
        this.mDiyPrevButtonProperties = diyPrevButtonProperties;
    }

    /**
     * Sets drawable r id.
     *
     * @param drawableR drawable r id
     */
    public void setDrawableResID(@DrawableRes int drawableR) {
        // A value never set reads as 0. DefaultDiyModel sets -1 instead, so checks must not assume
        // 0 is the only unset value.
        drawableResID = drawableR;
    }

    /**
     * set header properties;
     *
     * @param headerProperties the header properties
     */
    public void setHeaderProperties(final HeaderProperties headerProperties) {
        mHeaderProperties = headerProperties;

    }

    /**
     * Sets refresh button properties.
     *
     * @param refreshButtonProperties the refresh button properties
     */
    public void setRefreshButtonProperties(final MenuItemProperties refreshButtonProperties) {
        mRefreshButtonProperties = refreshButtonProperties;
    }

    /**
     * Sets skip button properties.
     *
     * @param skipButtonProperties the skip button properties
     */
    public void setSkipButtonProperties(final MenuItemProperties skipButtonProperties) {
        mSkipButtonProperties = skipButtonProperties;
    }
}
