/*
 * Keeps a device view's visibility in step with state callbacks: a true mode change hides it and a
 * false one shows it, while state changes work the other way round, true showing and false hiding;
 * results are ignored.
 */
package comfort;

import com.honeywell.granite.comfortsolution.presentation.view.DHWDeviceView;

import app.callbacks.StateListener;
import app.error.HasReadableName;

public final class DHWDeviceListener implements StateListener {
  public final DHWDeviceView view;

  public DHWDeviceListener(final DHWDeviceView dhwDeviceView) {
    view = dhwDeviceView;
  }

  @Override
  public void onResult(final HasReadableName hasReadableName) {
  }

  @Override
  public void onModeChanged(final boolean b) {
    if (b) {
      final int code = DHWDeviceView.CODE;
      this.view.hide();
      return;
    }
    final int code2 = DHWDeviceView.CODE;
    this.view.show();
  }

  @Override
  public void onStateChanged(final boolean b) {
    if (b) {
      final int code = DHWDeviceView.CODE;
      this.view.show();
      return;
    }
    final int code2 = DHWDeviceView.CODE;
    this.view.hide();
  }
}
