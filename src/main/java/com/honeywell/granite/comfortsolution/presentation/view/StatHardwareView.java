/*
 * A settings section that inflates a header and two text rows, brightness and sound, and keeps
 * each row and its secondary text. setStatSettingsConfiguration stores the settings and fills and
 * shows a row only when both that setting's value and its level list are present. This class never
 * hides a row, so one whose settings are missing keeps the visibility the layout gave it.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import temperaturemodel.SettingsHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class StatHardwareView extends LinearLayout {

    public View volumeView;

    public LyricTextView soundSubtext;

    public View brightnessView;

    public LyricTextView brightnessSubtext;

    public SettingsHolder statSettings;

    public StatHardwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StatHardwareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Header and rows reuse shared item layouts with repeated ids, so each lookup is scoped to its
     * container first. Searching from the root would return the first match for every row.
     */
    public final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout linearLayout = (LinearLayout) layoutInflater
                .inflate(R.layout.view_stat_hardware_settings, this);

        LyricTextView sectionText = linearLayout.findViewById(R.id.thermostat_view)
                .findViewById(R.id.fragment_notification_setting_group_info_text);
        sectionText.setText(getResources().getString(R.string.fragment_thermostat_settings_hardware));

        brightnessView = linearLayout.findViewById(R.id.brightness_view);
        LyricTextView primaryTextBrightnessView = brightnessView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        primaryTextBrightnessView.setText(
                getResources().getString(R.string.fragment_hardware_settings_brightness));
        View subTextBrightnessView = brightnessView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        // The subtext is hidden on both rows; the secondary text holds the setting's value.
        subTextBrightnessView.setVisibility(GONE);
        brightnessSubtext = brightnessView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);

        volumeView = linearLayout.findViewById(R.id.volume_view);
        LyricTextView primaryTextSoundView = volumeView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        primaryTextSoundView
                .setText(getResources().getString(R.string.fragment_hardware_settings_sound));
        View subTextSoundView = volumeView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        subTextSoundView.setVisibility(GONE);
        soundSubtext = volumeView
                .findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    }

    /**
     * Requires initViews to have run and a non-null settings object with a store. A repeat call
     * updates only the rows whose settings are present and never hides a row already shown.
     */
    public void setStatSettingsConfiguration(SettingsHolder statSettings) {
        this.statSettings = statSettings;
        if (isBrightnessSettingsEnabled()) {
            // Brightness is shown with toString, while sound shows a localized label resolved from
            // the level's string resource id.
            brightnessSubtext.setText(statSettings.store.brightnessValue.toString());
            brightnessView.setVisibility(VISIBLE);
        }

        if (isSoundSettingsEnabled()) {
            soundSubtext.setText(
                    getResources().getString(this.statSettings.store.getSoundLevel().getVisibleTextId()));
            volumeView.setVisibility(VISIBLE);
        }
    }

    /**
     * A row counts as enabled only when both its current value and its level list are non-null,
     * even though only the value is displayed.
     */
    private boolean isBrightnessSettingsEnabled() {
        return statSettings.store.brightnessValue != null && statSettings.store.brightnessLevels != null;
    }

    private boolean isSoundSettingsEnabled() {
        return statSettings.store.soundValue != null && statSettings.store.soundLevels != null;
    }
}
