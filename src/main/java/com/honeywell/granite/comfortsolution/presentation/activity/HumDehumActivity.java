/*
 * Shows humidifier or dehumidifier settings for the thermostat held in DeviceRegistry. onCreate
 * only inflates the layout. Each onResume sets the toolbar title and device name, then places a
 * fresh HumidifierFragment or DehumidifierFragment in the detail pane according to the
 * SHOW_HUMIDIFICATION extra. Back finishes the activity once the fragment back stack is empty.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import devicecache.DeviceRegistry;
import app.errors.ErrorException;
import app.errors.ErrorType;
import thermostat.ThermostatDevice;
import humidity.ui.DehumidifierFragment;
import humidity.ui.HumidifierFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

public class HumDehumActivity extends BaseActivity{

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (ErrorException e) {
			if (e.reason == ErrorType.ModelsCleared) {
				Logger2.logError("HumDehumActivity", "Models got cleared, Unable to proceed", e);
				return;
			}
			Logger2.logException(e);
		}
		setContentView(R.layout.activity_hum_dehum);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The title is always the humidification string, even when the dehumidifier is shown. The
		// subtitle is the name of the registry's receiver, which must be a ThermostatDevice.
		updateActionBar(getString(R.string.humidification), ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
		final Intent intent = getIntent();
		// Without the extra, no fragment is placed; with it, true selects the humidifier and false
		// the dehumidifier.
		if (intent != null && intent.hasExtra("SHOW_HUMIDIFICATION")) {
			final boolean isHumidity = intent.getBooleanExtra("SHOW_HUMIDIFICATION", true);
			if (isHumidity) {
				// A new fragment is created on every resume, not only the first.
				final HumidifierFragment frag = new HumidifierFragment();
				frag.setArguments(new Bundle());
				updateDetailPane(frag);
			} else {
				final DehumidifierFragment frag = new DehumidifierFragment();
				frag.setArguments(new Bundle());
				updateDetailPane(frag);
			}
		}
	}

	@Override
	public final Toolbar getToolbar() {
		// The toolbar is looked up on each call rather than kept in a field.
		return (Toolbar) findViewById(R.id.hum_dehum_toolbar);
	}

	@Override
	public final boolean isDialogOnTablet() {
		return true;
	}

	/**
	 * For each view, a null text hides it and a non-null one is set and shown. A view missing from
	 * the toolbar is skipped.
	 */
	@Override
	public final void updateActionBar(final String mainTitle, final String subTitle) {
		final LyricTextView actionTitle = (LyricTextView) getToolbar().findViewById(R.id.toolbar_title);
		if (actionTitle != null) {
			if (mainTitle != null) {
				actionTitle.setText(mainTitle);
				actionTitle.setVisibility(View.VISIBLE);
			} else {
				actionTitle.setVisibility(View.GONE);
			}
		}

		final LyricTextView actionSubtitle = (LyricTextView) getToolbar().findViewById(R.id.toolbar_device_name);
		if (actionSubtitle != null) {
			if (subTitle != null) {
				actionSubtitle.setText(subTitle);
				actionSubtitle.setVisibility(View.VISIBLE);
			} else {
				actionSubtitle.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// After the base back handling, the activity finishes when the back stack is empty.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		}
	}
}
