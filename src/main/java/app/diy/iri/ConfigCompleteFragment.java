/*
 * Final screen of the DIY configure chapter: it sets the action bar title, shows a completion
 * header and image, and hides the previous button. Back presses are routed to cancel, and next
 * presses go to navigateToNext. The image is replaced with a HoneyBadger drawable only when the
 * shared SetupState variant is HoneyBadger.
 */
package app.diy.iri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import logging.Logger2;

public class ConfigCompleteFragment extends DiyStepFragment {

  public static final String TAG = "HBConfigurationCompletedFragment";

  public ConfigCompleteFragment() {}

  @Override
  public final int getPreviousButtonVisibility() {
    // 8 is View.GONE, so the previous button is hidden on this screen.
    return 8;
  }

  @Override
  public final boolean onBackPressed() {
    // Back acts as cancel and returns true, so the event is consumed instead of going to a
    // previous step.
    onCancelButtonClicked();
    return true;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view returned by the parent is not used; this method returns the layout inflated below.
    super.onCreateView(inflater, container, savedInstanceState);

    View inflate = inflater.inflate(R.layout.fragment_diy_config_complete, container, false);

    BaseActivity baseActivity = (BaseActivity) getActivity();

    String string = getString(R.string.fragment_diy_chapter_configure_complete_title);

    baseActivity.setActionBarTitle(string);

    View findViewById = inflate.findViewById(R.id.header_layout_config);

    HeaderLayout headerLayout = (HeaderLayout) findViewById;

    String string2 = getString(R.string.fragment_diy_configure_complete_subtitle);

    headerLayout.setHeaderText(string2);

    boolean visibilityHeader = true;

    headerLayout.enableHeaderView(visibilityHeader, false, false);

    View findViewById2 = inflate.findViewById(R.id.fragment_diy_config_complete_image);

    ImageView imageView = (ImageView) findViewById2;

    SetupState setupState = SetupState.INSTANCE;

    StatVariant connectionState = setupState.variant;

    StatVariant honeyBadger = StatVariant.HoneyBadger;

    // Any other variant keeps the image already set in the layout.
    if (connectionState == honeyBadger) {
      int i = R.drawable.hb_diy_config_complete;
      imageView.setImageResource(i);
    }

    updateActivityUI();

    Logger2.debug(TAG, "View -> onCreateView");

    return inflate;
  }

  @Override
  public final boolean onNextButtonClicked() {
    Logger2.debug(TAG, "action -> onNextButtonClicked");

    // Returns whatever navigateToNext reports, so the caller learns whether the click was handled.
    return navigateToNext();
  }

}
