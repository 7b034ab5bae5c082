package app.diy.iri;

import android.view.View;
import android.widget.RadioGroup;

import com.honeywell.android.lyric.R;

import config.ConfigSetting;

public final class AwaySettingListener implements RadioGroup.OnCheckedChangeListener {

  public final AwaySettingsFragment fragment;

  public AwaySettingListener(AwaySettingsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Stores the chosen away option as the AWAY_MODE_SETPOINT focus index
   * (option 1 -> 1, option 2 -> 0) and shows the overlay only for option 1.
   */
  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    AwaySettingsFragment fragment = this.fragment;
    // Any other checked id, including -1 when the group is cleared, leaves both the setting and
    // the overlay unchanged.
    if (checkedId == R.id.away_setting_option_2) {
      // AWAY_MODE_SETPOINT focusIndex = 0

      fragment.findSetting(ConfigSetting.AWAY_MODE_SETPOINT)
          .focusIndex = 0;

      // The setting and the overlay visibility are updated together so that they stay in step.
      fragment.overlay.setVisibility(View.GONE);

    } else if (checkedId == R.id.away_setting_option_1) {
      // AWAY_MODE_SETPOINT focusIndex = 1

      fragment.findSetting(ConfigSetting.AWAY_MODE_SETPOINT)
          .focusIndex = 1;

      fragment.overlay.setVisibility(View.VISIBLE);
    }
  }
}
