/*
 * Runs the detector search step of a Bluetooth setup flow and reports it to analytics. initUI
 * binds viewLogic, sends any tags left by an earlier step, restarts the flow tracker's timer and
 * seeds this step's tags. navigateToNext later records the elapsed seconds and end state and sends
 * them. Both navigation paths call finishStep, which reads viewLogic and so needs initUI to have
 * run first.
 */
package wld;

import android.view.View;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;

import camera.analytics.wld.SearchingDetectorAnalytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics9.AnalyticsEvent;
import app.analytics10.EventKey;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;
import app.event.rebate.CommonResponse;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment;

/**
 * This fragment is responsible to perform Bluetooth scanning steps and display the result to user.
 */
public class WldDiscoveryFragment extends BleDiscoveryFragment {
  /**
   * Null until initUI assigns it from the superclass's view logic.
   */
  public BleDiscoveryBase viewLogic;

  /**
   * Records the chosen action, clears the retry count and stores how many devices viewLogic has
   * found, then sends the search-step event with its device properties.
   */
  public final void finishStep(String nextAction) {
    SearchingDetectorAnalytics.getInstance().setCtaType(nextAction);
    SearchingDetectorAnalytics.getInstance().resetRetryCount();
    SearchingDetectorAnalytics.getInstance().setDetectorsFound(viewLogic.getDeviceList().size());
    AmplitudeEventBase event = SearchingDetectorAnalytics.getInstance();
    event.setDeviceProperties();
    event.trackEventWithProperties(event.userProperties);
  }

  /**
   * Only looking, turning_on and turning_off get text; any other status yields an empty string,
   * and a null status throws from the switch.
   */
  @Override public final String getProgressText(BleStatus wldError) {

    switch (wldError) {
      case looking:
        return getString(R.string.wld_diy_looking);
      case turning_on:
        return getString(R.string.bluetooth_turning_on);
      case turning_off:
        return getString(R.string.bluetooth_turning_off);
      default:
        return "";
    }
  }

  @Override public final void initUI(View view) {
    super.initUI(view);

    // mViewLogic must be a BleDiscoveryBase (the WLD discovery logic), or this cast throws.
    viewLogic = (BleDiscoveryBase) mViewLogic;

    SetupFlowTracker tracker = SetupFlowTracker.getInstance();
    // If tags from an earlier step are still pending, send them as that step's event before this
    // step's values are put.
    if (!tracker.tags.isEmpty()) {
      tracker.tagEvent();
    }
    // navigateToNext subtracts this timestamp to get the step's duration.
    tracker.markTimestamp();
    tracker.event = AnalyticsEvent.WLD_INSTALL_LOOKING_FOR_DETECTOR;
    // Placeholders; navigateToNext sets duration and end state through putDuration and
    // putEndState.
    tracker.tags.put(EventKey.DURATION, String.valueOf(0));
    tracker.tags.put(EventKey.END_STATE, EventKey.NA.toString());
    tracker.tags.put(EventKey.DETECTOR_NOT_FOUND, EventKey.NA.toString());


    setHeaderText(getString(R.string.wld_ble_discovery_title));
    setSubHeaderText(getString(R.string.wld_ble_discovery_description));

    setListHeader(getString(R.string.wld_install_label_wlds));
  }

  @Override public final boolean navigateToNext() {
    // Report the step with its elapsed time in seconds
    SetupFlowTracker finishTracker = SetupFlowTracker.getInstance();
    String notFound = EventKey.NA.toString();
    String endState = FlowActionLabel.DEVICE.toString();
    // The cast applies to the millisecond difference before dividing, and integer division drops
    // the remainder, so 12,500 ms becomes 12 seconds.
    finishTracker.putDuration((int) (System.currentTimeMillis() - finishTracker.timestamp) / 1000);
    finishTracker.putEndState(endState);
    finishTracker.tags.put(EventKey.DETECTOR_NOT_FOUND, notFound);
    finishTracker.tagEvent();
    // Sent after the flow event, with NEXT as the action.
    finishStep(CommonResponse.NEXT.toString());
    return super.navigateToNext();
  }

  @Override public final boolean navigateToPrevious() {
    // Going back sends only the search-step event; the flow tracker's tags are left for a later
    // tagEvent call.
    finishStep(CommonResponse.BACK.toString());
    return super.navigateToPrevious();
  }
}
