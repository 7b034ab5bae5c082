/*
 * Routes clicks from DiyBaseActivity's views to its static on...Click methods by an action code
 * fixed at construction: 0 info, 1 next, 2 previous, 3 link.
 */
package com.honeywell.granite.framework.diy.presentation.activity;

import android.view.View;

public final class DiyClickListener implements View.OnClickListener {
    public final int action;

    public final DiyBaseActivity activity;

    public DiyClickListener(DiyBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DiyBaseActivity.onInfoClick(activity, view);
                return;
            case 1:
                DiyBaseActivity.onNextClick(activity, view);
                return;
            case 2:
                DiyBaseActivity.onPreviousClick(activity, view);
                return;
            case 3:
                DiyBaseActivity.onLinkClick(activity, view);
                return;
            // Any other code, such as 4, falls through to the footer handler.
            default:
                break;
        }
        DiyBaseActivity.onFooterClick(activity, view);
    }
}
