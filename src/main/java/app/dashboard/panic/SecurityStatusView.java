/*
 * Read-only status display that inflates a dashboard layout, adds a status panel to its parent,
 * and uses the panel's option items only to show partition status. setSecurityDevice selects the
 * item whose tag equals the name of the PartitionStatus taken from the device state's first
 * command.
 */
package app.dashboard.panic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;

public final class SecurityStatusView extends LinearLayout
{
    public OptionPanePanel optionPanel;
    public SecurityStatusView(final Context context)
    {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout
                                                    .dashboard_cm_layout, this);
        final LinearLayout parentLayout =
                findViewById(R.id.ll_das_cm_dashboard_parent);

        final View statusLayout =
                View.inflate(getContext(), R.layout.layout_status_panel, null);
        parentLayout.addView(statusLayout);
        optionPanel = statusLayout.findViewById(R.id.status_options_panel);
        // The fourth child is the progress item, which is kept hidden
        optionPanel.progressItem = (OptionPaneItem) optionPanel.getChildAt(3);
        optionPanel.progressItem.setVisibility(View.GONE);
        // With no change listener and the first three children made non-clickable, the user cannot
        // change the selection; only setSecurityDevice does.
        optionPanel.setOnChangeListener(null);
        optionPanel.getChildAt(0).setClickable(false);
        optionPanel.getChildAt(1).setClickable(false);
        optionPanel.getChildAt(2).setClickable(false);
    }

    public void setSecurityDevice(DeviceStateManager deviceState)
    {
        // Requires getFirstCommand() and its analytics to be non-null. The panel tag must equal
        // the enum constant's name exactly for an item to be selected.
        PartitionStatus partitionState = deviceState.getFirstCommand().analytics.g;
        optionPanel.selectByTag(partitionState.name());
    }
}
