/*
 * Click listener for the heating-integration help screen: index 0 closes the activity with the
 * result "cancel", index 1 closes it with "disable_success", and any other index behaves like the
 * back button.
 */
package app.clicklisteners;

import android.view.View;

import com.honeywell.granite.comfortsolution.presentation.activity.HeatingIntegrationHelpActivity;

public final class HeatingHelpClickListener implements View.OnClickListener
{
    public final int index;
    public final HeatingIntegrationHelpActivity activity;

    public HeatingHelpClickListener(HeatingIntegrationHelpActivity activity, int index)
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
                activity.finishWithResult("cancel");
                break;
            case 1:
                activity.finishWithResult("disable_success");
                break;
            default:
                activity.onBackPressed();
        }

    }
}
