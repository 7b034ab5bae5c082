/*
 * A dashboard row that fills itself from its layout resource: inflate with attachToRoot true adds
 * the layout's views straight into this LinearLayout. Only the XML constructor exists, so
 * instances come from layout inflation.
 */
package com.honeywell.granite.graniteui.presentation.view.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;

public class DashboardObviousAccessPointsContainer extends LinearLayout
{
    public DashboardObviousAccessPointsContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_dashboard_info_row_obvious_access_points, this, true);
    }
}
