package com.honeywell.granite.framework.diy.model;

import androidx.annotation.StringRes;

import java.io.Serializable;

/**
 * Model to provide properties to DiyStepHeaderView
 */
public final class HeaderProperties implements Serializable {

    /**
     * Changing this breaks reading back instances serialized with the current value.
     */
    private static final long serialVersionUID = 7746503092516275833L;
    public int mTitleTextResId;
    public int mSubtitleTextResId;
    public String mTitleText;
    public String mSubtitleText;
    public boolean hasInfoButton;

    /**
     * Class constructor - set the properties required to populate header view
     *
     * @param titleText   the title text
     * @param subTitle    the sub title
     * @param hasInfoBtn2 the has info btn 2
     */
    public HeaderProperties(String titleText, String subTitle, boolean hasInfoBtn2) {
        // The resource ids stay 0 with this constructor.
        mTitleText = titleText;
        mSubtitleText = subTitle;
        hasInfoButton = hasInfoBtn2;
    }

    /**
     * Class constructor - set the properties required to populate header view
     *
     * @param titleTextResId    the title text res id
     * @param subTitleResId     the sub title res id
     * @param hasInfoBtnResId32 the has info btn res id 32
     */
    public HeaderProperties(int titleTextResId, int subTitleResId, boolean hasInfoBtnResId32) {
        // The strings stay null with this constructor, so getTitle and getSubtitle return "".
        // Callers must also check the resource ids.
        mTitleTextResId = titleTextResId;
        mSubtitleTextResId = subTitleResId;
        hasInfoButton = hasInfoBtnResId32;
    }

    /**
     * Gets sub title.
     *
     * @return the sub title to display
     */
    public String getSubtitle() {
        if (mSubtitleText != null && !mSubtitleText.isEmpty()) {
            return mSubtitleText;
        }
        return "";
    }

    /**
     * Gets sub title res id.
     *
     * @return the SubTitle resource id
     */
    @StringRes
    public int getSubtitleResId() {
        return mSubtitleTextResId;
    }

    /**
     * Gets title.
     *
     * @return the title to display
     */
    public String getTitle() {
        if (mTitleText != null && !mTitleText.isEmpty()) {
            return mTitleText;
        }
        return "";
    }

    /**
     * Gets title res id.
     *
     * @return the Title resource id
     */
    @StringRes
    public int getTitleResId() {
        return mTitleTextResId;
    }

    /**
     * @return Decides to display the info button
     */
    public boolean hasInfoBtn() {
        return hasInfoButton;
    }

    /**
     * @return Decides to display a sub title
     */
    public boolean hasSubtitle() {
        // && binds tighter than ||: there is a subtitle if the text is non-empty or the resource
        // id is non-zero. For example, ("", "", false) has neither.
        return mSubtitleText != null && !mSubtitleText.isEmpty() || mSubtitleTextResId != 0;
    }

    /**
     * @return Decides to display a title
     */
    public boolean hasTitle() {
        // 0 is the "no resource" value. The fields are public, so text and id may both be set.
        return mTitleText != null && !mTitleText.isEmpty() || mTitleTextResId != 0;
    }
}
