/*
 * Routes a click to its fragment by action code: 0 raises the level, 1 lowers it, and any other
 * code hides the disable overlay.
 */
package humidity.ui;

import android.view.View;

/**
 * HumidityFragmentBase attaches code 0 to the seekbar's right icon, 1 to the left icon, and 2 as
 * its default overlay listener.
 */
public final class ControlClickListener implements View.OnClickListener {

  public final int action;
  public final HumidityFragmentBase fragment;

  public ControlClickListener(HumidityFragmentBase fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        fragment.increaseLevel();
        break;

      case 1:
        fragment.decreaseLevel();
        break;

      default:
        fragment.disableOverlay.setVisibility(View.GONE);
        break;
    }
  }
}
