/*
 * Settings panel view holding two toggle rows, adaptive recovery and "feels like", under a
 * temperature-modes header. The constructor inflates the layout and fills in fixed texts, choosing
 * the adaptive-recovery wording by whether the selected location's country code counts as US.
 * setStatSettingsConfiguration later sets the switches from a SettingsHolder cache. It reveals
 * only the rows whose cached value exists, plus the header when at least one row is shown. Nothing
 * here attaches listeners to the switches.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import temperaturemodel.SettingsHolder;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.util.fan.CommonUtils;

/**
 * Used for showing the adaptive recovery and temperature modes view
 *
 * This is a custom view which inflates two child views (Adaptive Recovery and Temp modes).
 */
public class StatTemperatureModeView extends LinearLayout
{
    /**
     * Kept from the last setStatSettingsConfiguration call; null until then.
     */
    public SettingsHolder settings;
    public View adaptiveRecoveryView;
    public View feelsLikeView;
    public LyricSwitch adaptiveRecoverySwitch, feelsLikeSwitch;
    public LinearLayout tempModesHeader;
    public LinearLayout feelsLikeContainer;
    /**
     * Assigned in each constructor before initViews runs, because initViews passes it to the
     * country check.
     */
    public final Context context;

    public StatTemperatureModeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public StatTemperatureModeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Initialize view elements
     */
    public final void initViews()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Inflating with this as root attaches the layout's content to this view, so the returned
        // value is this view itself.
        LinearLayout temperatureModeView = (LinearLayout) layoutInflater.inflate(R.layout.view_settings_temp_modes, this);

        View tempModeView = temperatureModeView.findViewById(R.id.temp_modes_view);
        // The section title is written into the info text view found inside the temp-modes header
        // view.
        LyricTextView tempModesText = tempModeView.findViewById(R.id.fragment_notification_setting_group_info_text);
        tempModesText.setText(getResources().getString(R.string.fragment_advanced_settings_temperature_modes));

        feelsLikeView = temperatureModeView.findViewById(R.id.feels_like_view);

        LyricTextView textView = feelsLikeView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        textView.setText(getResources().getString(R.string.fragment_advanced_settings_feels_like));

        textView = feelsLikeView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        textView.setText(getResources().getString(R.string.fragment_advanced_settings_feels_like_desc));

        // Each row is an included list-item layout, so the same ids are looked up under each row's
        // root rather than across the whole layout.
        feelsLikeSwitch = feelsLikeView
                .findViewById(R.id.list_item_lyric_switch_view);

        adaptiveRecoveryView = temperatureModeView.findViewById(R.id.adaptive_recovery_view);

        // A selected location is required at construction time; its country code picks the
        // adaptive-recovery texts below.
        String countryCode = LocationManager2.INSTANCE.getSelectedLocation().countryCode;

        // US locations get the _na strings and any other country gets the _emea strings; both
        // branches fill the same two text views.
        if (CommonUtils.isUsCountry(context, countryCode))
        {
            textView = adaptiveRecoveryView
                    .findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
            textView.setText(getResources().getString(R.string.fragment_advanced_settings_adaptive_recovery_na));

            textView = adaptiveRecoveryView
                    .findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
            textView.setText(getResources().getString(R.string.fragment_advanced_settings_adaptive_recovery_desc_na));
        } else {
            textView = adaptiveRecoveryView
                    .findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
            textView.setText(getResources().getString(R.string.fragment_advanced_settings_adaptive_recovery_emea));

            textView = adaptiveRecoveryView
                    .findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
            textView.setText(getResources().getString(R.string.fragment_advanced_settings_adaptive_recovery_desc_emea));
        }

        adaptiveRecoverySwitch = adaptiveRecoveryView
                .findViewById(R.id.list_item_lyric_switch_view);

        tempModesHeader = temperatureModeView.findViewById(R.id.temp_modes_header_layout);
        feelsLikeContainer = temperatureModeView.findViewById(R.id.feels_like_container_layout);
    }

    /**
     * Set configuration settings
     *
     * @param settingsHolder settings holder
     */
    public void setStatSettingsConfiguration(SettingsHolder settingsHolder)
    {
        this.settings = settingsHolder;
        boolean isVisual = false;

        // A null value leaves this row at whatever visibility the layout gave it.
        final Boolean adaptiveRecovery = this.settings.cache.adaptiveRecovery;
        if (adaptiveRecovery != null)
        {
            adaptiveRecoverySwitch.setChecked(adaptiveRecovery);
            adaptiveRecoveryView.setVisibility(View.VISIBLE);
            isVisual = true;
        }

        final Boolean feelsLikeRecovery = this.settings.cache.feelsLike;
        if (feelsLikeRecovery != null)
        {
            feelsLikeSwitch.setChecked(feelsLikeRecovery);
            // The feels-like row is revealed through its container, whereas adaptive recovery is
            // revealed through its row view.
            feelsLikeContainer.setVisibility(View.VISIBLE);
            isVisual = true;
        }

        // Visibility is only ever switched on here, so a later call with null values leaves rows
        // and the header shown from an earlier call.
        if (isVisual) {
            tempModesHeader.setVisibility(View.VISIBLE);
        }
    }
}
