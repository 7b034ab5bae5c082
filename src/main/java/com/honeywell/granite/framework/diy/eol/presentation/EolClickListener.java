package com.honeywell.granite.framework.diy.eol.presentation;

import android.view.View;

/**
 * The class EolClickListener
 */
public final class EolClickListener implements View.OnClickListener {
    public final int clickType;
    public final EolActivity activity;

    /**
     * Instantiates a new Eol click listener.
     *
     * @param eolActivity the eol activity
     * @param clickType   the click type
     */
    public EolClickListener(final EolActivity eolActivity, final int clickType) {
        this.clickType = clickType;
        activity = eolActivity;
    }

    @Override
    public final void onClick(final View v) {
        // 0 means delete. Every other value, including unknown ones, is handled as a link click.
        switch (clickType) {
            case 0:
                EolActivity.onDeleteClicked(activity, v);
                break;
            default:
                EolActivity.onLinkClicked(activity, v);
        }
    }
}
