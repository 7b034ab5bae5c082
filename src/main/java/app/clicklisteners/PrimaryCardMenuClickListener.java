/*
 * Click listener for the primary card menu list: index 0 records analytics and opens the info
 * screen, and every other index confirms the current selection.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardMenuListActivity;
import com.honeywell.granite.framework.presentation.activity.InfoActivity;

import app.analytics5.ScreenTypeUpdate;

public final class PrimaryCardMenuClickListener implements View.OnClickListener
{
    public final int index;
    public final PrimaryCardMenuListActivity activity;

    public PrimaryCardMenuClickListener(PrimaryCardMenuListActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 0:
                // The event is tracked with the singleton's own userProperties. InfoActivity then
                // starts with the activity's actionSheetData under BUNDLE_KEY_ACTION_SHEET_DATA,
                // which the info screen has to read under the same key.
                ScreenTypeUpdate screenTypeUpdate = ScreenTypeUpdate.INSTANCE;
                // The screen type is recorded first, so the event carries it.
                screenTypeUpdate.reportScreenType(activity.actionSheetData.listener);
                screenTypeUpdate.trackEventWithProperties(screenTypeUpdate.userProperties);
                activity.startActivity(
                                new Intent(activity, InfoActivity.class)
                                                .putExtra("BUNDLE_KEY_ACTION_SHEET_DATA",
                                                                activity.actionSheetData));
                break;
            default:
                // Index 1 and any other value end up here.
                activity.confirmSelection();
        }
    }
}
