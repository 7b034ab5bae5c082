/*
 * Runs the pairing step of a Bluetooth detector setup flow. initUI adds the device widget, sends
 * any tags left by an earlier step, restarts the flow tracker's timer and seeds this step's event.
 * onPaired later records the elapsed seconds and the success end state, then sends the pairing
 * analytics, a debug log and a screen tag.
 */
package wld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.analytics.device.AmplitudeEventBase;
import app.analytics9.AnalyticsEvent;
import app.analytics10.EventKey;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;
import app.integration.LocalyticsTracker;

import camera.analytics.wld.PairingSuccessAnalytics;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.BlePairingFragment;

import logging.Logger2;

/**
 * This fragment is responsible to pair the WLD detector.
 */
public class WldPairingFragment extends BlePairingFragment {

  @Override public final void initUI(View view) {
    super.initUI(view);

    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent, so root layout attributes from the XML are not applied by this
    // call.
    View deviceCellView = inflater.inflate(R.layout.wld_device_widget, null);

    setDeviceWidget(deviceCellView);

    SetupFlowTracker tracker = SetupFlowTracker.getInstance();
    // Pending tags from the previous step are sent as that step's event before this step
    // overwrites them.
    if (!tracker.tags.isEmpty()) {
      tracker.tagEvent();
    }
    // onPaired measures this step's duration from this timestamp.
    tracker.markTimestamp();
    tracker.event = AnalyticsEvent.WLD_INSTALL_PAIRING_WITH_DETECTOR;
    tracker.tags.put(EventKey.DURATION, String.valueOf(0));
    tracker.tags.put(EventKey.END_STATE, EventKey.NA.toString());
    
    setHeaderText(getString(R.string.wld_install_title_wld_paired));
    setSubHeaderText(getString(R.string.wld_install_pair_subtitletext));
    setProgressBarText(getString(R.string.wld_install_loading_text_pairing_with_wld));
  }

  @Override public final void onPaired() {
    super.onPaired();
    // Report the step with its elapsed time in seconds
    SetupFlowTracker finishTracker = SetupFlowTracker.getInstance();
    String endState = FlowActionLabel.PAIRING_SUCCESS.toString();
    // The cast applies to the millisecond difference before dividing, so 3,999 ms becomes 3
    // seconds.
    finishTracker.putDuration((int) (System.currentTimeMillis() - finishTracker.timestamp) / 1000);
    finishTracker.putEndState(endState);
    finishTracker.tagEvent();
    AmplitudeEventBase event;
    // Created lazily under the class lock so concurrent callers share one instance rather than
    // each creating its own.
    synchronized (PairingSuccessAnalytics.class) {
      if (PairingSuccessAnalytics.instance == null) {
        PairingSuccessAnalytics.instance = new PairingSuccessAnalytics();
      }
      event = PairingSuccessAnalytics.instance;
    }
    event.setDeviceProperties();
    event.trackEventWithProperties(event.userProperties);
    Logger2.debug("[DIYREG-ConnectToDevice]", "Callback -> WLD Pairing Success");
    // Records a screen tag once pairing has succeeded.
    LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_wld_power_up));
  }
}
