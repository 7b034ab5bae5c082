/*
 * Shows help for a combined smoke and CO detector as four numbered tips plus a range test button,
 * with the Next and Previous buttons hidden. Back goes to DetectorTestFragment. The range test
 * click is handled by a DispatchClickListener. onResume resets the action bar title each time the
 * screen returns to the front.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.alarm.signal.DispatchClickListener;

/**
 * Displays help information for a combo smoke/CO detector.
 */
public class SmokeCoComboHelpFragment extends DiyStepFragment
{
    public static final int DEFAULT_VALUE = 0;
  /**
   * Invoked when the back button has been clicked.
   */
  @Override
  public boolean onBackPressed()
  {
    if (getActivity() != null){
      DiyBaseActivity activity = (DiyBaseActivity) getActivity();
      // While attached, Back always leads to the detector test screen; when detached, false is
      // returned.
      activity.navigateToFragment(new DetectorTestFragment());
      return true;
    }
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = inflater.inflate(R.layout.smoke_co_combo_help, container, false);

    TextView helpText1 = (LyricTextView) view.findViewById(R.id.help_text_1);
    TextView helpText2 = (LyricTextView) view.findViewById(R.id.help_text_2);
    TextView helpText3 = (LyricTextView) view.findViewById(R.id.help_text_3);
    TextView helpText4 = (LyricTextView) view.findViewById(R.id.help_text_4);

	  // Each line formats a numbered pattern resource with one tip string. The tip text appears
	  // only if that pattern contains a placeholder for it.
	  helpText1.setText(String.format(getString(R.string.one), getString(R.string.smoke_help_text)));
	  helpText2.setText(String.format(getString(R.string.two), getString(R.string.co_help_text)));
	  helpText3.setText(String.format(getString(R.string.three), getString(R.string.detector_battery_help_text)));
    helpText4.setText(String.format(getString(R.string.four), getString(R.string.detector_out_of_range_help_text)));

    LyricButton sensorRangeTestButton = (LyricButton) view.findViewById(R.id.sensor_range_test);
    // The code 14 is passed to DispatchClickListener along with this fragment to choose the action
    // for this screen's range test click.
    sensorRangeTestButton.setOnClickListener(new DispatchClickListener(14,this));

    return view;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The title is set in onResume rather than onCreateView, so it is restored whenever the screen
    // comes back to the front while attached.
    if(getActivity() !=null) {
      ((DiyBaseActivity)getActivity()).setActionBarTitle(getString(R.string.detector_help));
    }
  }
  /**
   * Returns the visibility of the Next button.
   */
  @Override
  public int getNextButtonVisibility()
  {
    // Both navigation buttons are hidden, so the user leaves only through Back or the range test
    // button.
    return View.GONE;
  }

  /**
   * Returns the visibility of the Previous button.
   */
  @Override
  public int getPreviousButtonVisibility()
  {
    return View.GONE;
  }

}
