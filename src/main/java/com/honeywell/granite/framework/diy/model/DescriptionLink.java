package com.honeywell.granite.framework.diy.model;

/**
 * The DescriptionLink is a model to provide  text for Link and description text
 */
public final class DescriptionLink {

    private String mDescription;
    private String mLinkText;

    /**
     * Class constructor
     *
     * @param description the model for description
     * @param linkText    the model for link text
     */
    public DescriptionLink(String description, String linkText) {

        this.mDescription = description;
        this.mLinkText = linkText;

    }

    /**
     * @return Gets description
     */
    public String getDescription() {
        // Never returns null. A missing or empty description gives "".
        if (hasDescription()) {
            return mDescription;
        }
        return "";
    }

    /**
     * @return Gets the link text
     */
    public String getLink() {
        // Never returns null. A missing or empty link text gives "".
        if (hasLink()) {
            return mLinkText;
        }
        return "";
    }

    /**
     * @return Decides with the description text has value ?
     */
    public boolean hasDescription() {
        // Whitespace-only text counts as present, because only null and empty are rejected.
        if (mDescription != null && !mDescription.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * @return Decides with the link text has value ?
     */
    public boolean hasLink() {
        if (mLinkText != null && !mLinkText.isEmpty()) {
            return true;
        }
        return false;
    }
}
