/*
 * Success screen for an import. It inflates the import layout, hides the toolbar and both step
 * buttons, and starts the check-mark animation. It then arms a 3000 ms timer tagged
 * IMPORT_SUCCESS_TIMEOUT, whose callback is a HandlerUtilityCallback built with code 8 and this
 * fragment.
 */
package tcc;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import activitylog.HandlerUtilityCallback;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

public class TccImportSuccessFragment extends DiyStepFragment {
  public DelayedTaskScheduler timeoutTimer;

  @Override
  public final int getPreviousButtonVisibility() {
    // 8 is View.GONE, so the previous button is hidden; the next button below is hidden the same
    // way.
    return 8;
  }

  @Override
  public final int getNextButtonVisibility() {
    return 8;
  }

  @Override
  public final boolean onBackPressed() {
    // Returns true for every back press and never reaches the base class's back handling.
    return true;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.diy_tcc_import, container, false);
    ((BaseActivity)getActivity()).hideToolbar();
    ImageView checkImage = (ImageView)view.findViewById(R.id.img_check);
    ((Animatable)checkImage.getDrawable()).start();
    this.timeoutTimer = new DelayedTaskScheduler(new HandlerUtilityCallback(8, this));
    this.timeoutTimer.schedule(3000, "IMPORT_SUCCESS_TIMEOUT");
    return view;
  }
}
