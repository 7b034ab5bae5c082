/*
 * Handles taps on the dashboard weather card and picks one of three actions from the integer fixed
 * at construction. The fragment creates one instance for each clickable view. In onClick the
 * fragment serves as the context for strings and is also what starts the next activity.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.analytics.events.SelectedWidgetEvent;
import app.analytics.events.WidgetTypeAttr;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.DashboardSimpleViewActivity;

import analytics.events.DashboardViewedEvent;
import analytics.events.DashboardViewedKey;
import analytics.events.EventValue;

public final class DashboardWeatherClickListener implements View.OnClickListener
{
    /**
     * The fragment that starts every target screen and supplies the link string; it is read once
     * into a local at the top of onClick.
     */
    public final DashboardWeatherFragment owner;
    public final int clickAction; // 0 weather details, 1 AccuWeather link, otherwise edit address

    public DashboardWeatherClickListener(DashboardWeatherFragment owner, int clickAction)
    {
        this.clickAction = clickAction;
        this.owner = owner;
    }

    @Override
    public void onClick(final View v)
    {
        DashboardWeatherFragment o = owner;
        switch (clickAction)
        {
            // Logs the tap as the weather widget at position 1 and records weather as the tapped
            // slide in the shared dashboard-viewed tags. Only then does it open the simple-view
            // screen.
            case 0:
            {
                SelectedWidgetEvent event = SelectedWidgetEvent.INSTANCE;
                event.setWidgetType(WidgetTypeAttr.WIDGET_WEATHER);
                event.setWidgetPosition(1);
                event.trackEventWithProperties(event.userProperties);
                DashboardViewedEvent.getInstance().tags.put(DashboardViewedKey.DASHBOARD_SLIDE_TAPPED, EventValue.WEATHER.toString());
                o.startActivity(new Intent(o.getActivity(), DashboardSimpleViewActivity.class));
                break;
            }
            case 1:
            {
                // ACTION_VIEW with the URL from string resources lets whichever app can show that
                // link handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(o.getString(R.string.get_accu_weather_url)));
                o.startActivity(intent);
                break;
            }
            // Any value other than 0 or 1 lands here, such as the 2 the fragment gives the
            // unavailable message. It opens settings with the location name and an edit-address
            // flag, both inside a nested bundle stored under one extra key.
            default:
            {
                Intent intent = new Intent(o.getActivity(), SettingsActivity.class);
                Bundle bundle = new Bundle();
                // Relies on a selected location being present; the fragment attaches this action
                // only after updateWeatherView has found one.
                bundle.putString("com.honeywell.acs.LocationName", LocationManager2.INSTANCE.getSelectedLocation().name);
                bundle.putBoolean("com.honeywell.acs.open.settings.edit.address", true);
                intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                o.startActivity(intent);
                break;
            }
        }
    }
}
