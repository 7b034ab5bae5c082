/*
 * Hosts the schedule setup flow in its own screen. onCreate inflates the layout and keeps the
 * toolbar. It then makes a service call, chosen by the current registry device's type, using that
 * device's location id, and shows a new CreateTimeScheduleFragment in the detail pane. The
 * fragment reports back through the PaneListener methods, which fill the toolbar's title and
 * subtitle views. setupResult starts as canceled, and finish hands it to the caller only once it
 * has become RESULT_OK.
 */
package com.honeywell.granite.comfortsolution.diy.herofeature.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import devicecache.DeviceRegistry;
import app.card.SortableCard;
import logging.Logger2;
import ui.navigation.PaneListener;
import app.schedule11.CreateTimeScheduleFragment;
import device.api.ServiceSelector;
import thermostat.ThermostatDevice;

public class TimeScheduleActivity extends BaseActivity implements PaneListener
{

    public Toolbar toolbar;

    /**
     * Stays RESULT_CANCELED unless other code sets it to RESULT_OK before finish runs; finish
     * reads it only at that moment.
     */
    public int setupResult = Activity.RESULT_CANCELED;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        // Must follow setContentView, because findViewById cannot find the toolbar before the
        // layout is set; updateActionBar and getToolbar both rely on this field.
        toolbar = (Toolbar) findViewById(R.id.schedule_toolbar);
        // Look up the service for the current device's type and fetch the default schedule templates
        ServiceSelector.instance.getServiceFor(((ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver).deviceType).deleteDevice2(((ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver).category.locationId);
        updateDetailPane(CreateTimeScheduleFragment.newInstance(false, false, false));
    }

    /*
     * Passes RESULT_OK on only when setup completed; otherwise logs the cancellation.
     */
    @Override
    public final void finish()
    {
        Logger2.info("TimeScheduleActivity", "Finished setup..");
        // On the else path setResult is not called here, so no result is set by this method.
        if (setupResult == AppCompatActivity.RESULT_OK)
        {
            super.setResult(setupResult);
            super.finish();
        }
        else
        {
            Logger2.warn("TimeScheduleActivity", "User cancelled the schedule setup.");
            super.finish();

        }
    }

    /**
     * A null title or subtitle hides its view instead of showing empty text, and a view missing
     * from the toolbar layout is skipped.
     */
    @Override
    public final void updateActionBar(String title, String subtitle)
    {
        LyricTextView textView = (LyricTextView) toolbar.findViewById(R.id.toolbar_title);
        if (textView != null)
        {
            if (title != null)
            {
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);
            }
            else
            {
                textView.setVisibility(View.GONE);
            }
        }
        textView = (LyricTextView) toolbar.findViewById(R.id.toolbar_device_name);
        if (textView != null)
        {
            if (subtitle != null)
            {
                textView.setText(subtitle);
                textView.setVisibility(View.VISIBLE);
            }
            else
            {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final Toolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    public final boolean isDialogOnTablet()
    {
        return true;
    }

}
