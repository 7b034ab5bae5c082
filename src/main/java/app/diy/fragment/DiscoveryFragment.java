/*
 * Runs the thermostat discovery step of the DIY setup flow. Everything depends on discoveryState.
 * It starts at NA, and onResume starts discovery through the DeviceDiscoveryFlow taken from
 * mViewLogic and sets DISCOVERING. Pressing Next in SINGLE_DEVICE sets CONNECTING. updateUI turns
 * each state into titles, visible views, header text and setup analytics, and the button getters
 * and click handlers read the same field. onPause removes the flow's callbacks and resets the
 * state to NA, so every resume starts a fresh discovery, and in NO_DEVICE the step moves on by
 * itself to the device-not-found step.
 */
package app.diy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.CtaRetryAttributeKey;
import app.analytics5.ThermostatSearch;
import app.analytics6.EventName;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import dialog.DialogParams;
import renmevex.DismissListener;
import app.setup.model.DiscoveryStatus;
import app.editor.ActionDispatcher;
import app.solratec.StateCallbackDispatcher;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.diy.flow.ConnectToDeviceFlow;
import app.diy.flow.DeviceDiscoveryFlow;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import app.thermostat.events.MdnsEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import diy.device.session.DeviceDescriptor;
import app.device.setup.SetupState;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.analytics7.WifiKey;

public class DiscoveryFragment extends DiyStepFragment {

    /**
     * Spinner inside the loading holder, found in onCreateView. It is null-checked wherever it is
     * used, because the lookup may find nothing.
     */
    public LyricProgressBar progressBar;

    /**
     * Visible only in MULTIPLE_DEVICE. updateUI uses it without a null check.
     */
    public RecyclerView multipleDeviceList;

    /**
     * Text under the spinner. onCreateView and proceedWithSingleDevice show it only when
     * progressBar is also non-null.
     */
    public LyricTextView descriptionText;

    /**
     * Shown only in SINGLE_DEVICE. It is used without a null check, so the layout must contain
     * single_device_image.
     */
    public ImageView singleDeviceImage;

    /**
     * Cast from mViewLogic in onCreateView. onResume and proceedWithSingleDevice call it without a
     * null check, so onCreateView must run first; only onPause tolerates null.
     */
    public DeviceDiscoveryFlow discoveryLogic;

    /**
     * NA means no discovery is running. onResume starts a discovery only from NA.
     */
    public DiscoveryStatus discoveryState = DiscoveryStatus.NA;

    /**
     * Device used for the connection and for the titles. proceedWithSingleDevice and the
     * SINGLE_DEVICE branch of updateUI dereference it, so it must be set before the state reaches
     * SINGLE_DEVICE.
     */
    public DeviceDescriptor statDevice;

    public final ActionDispatcher buttonListener = new ActionDispatcher(12, this);

    /**
     * Installed as the flow's discoveryJob in onResume each time a discovery starts.
     */
    public final StateCallbackDispatcher discoveryListener = new StateCallbackDispatcher(20, this);

    /**
     * Sends a ThermostatSearch analytics event for a button press. The CTA property is written
     * only for a non-null value; otherwise the shared event's map is sent with whatever CTA entry
     * it already holds. Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
     */
    public static void recordButtonAction(String value) {
        try {
            AmplitudeEventBase event = ThermostatSearch.INSTANCE;

            if (value != null) {
                event.userProperties.put(CtaRetryAttributeKey.CTA.toString(), value);
            }
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hides the spinner and its text, skipping whichever of them is null.
     */
    public static void hideLoadingViews(DiscoveryFragment fragment) {
        LyricProgressBar loadingBar = fragment.progressBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        LyricTextView loadingText = fragment.descriptionText;
        if (loadingText != null) {
            loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles Next in SINGLE_DEVICE. It asks the flow to connect to statDevice and sets CONNECTING
     * before the device name is checked. So the connection is already requested when an empty name
     * leads to the error dialog instead of updateUI.
     */
    public final void proceedWithSingleDevice() {
        // Change screen UI
        singleDeviceImage.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            if (descriptionText != null) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(R.string.diy_fcna_discovery_progress_text);
            }
        }
        discoveryLogic.connectStation(statDevice);
        discoveryState = DiscoveryStatus.CONNECTING;

        // update setup state with discovered device information
        SetupState setupState = SetupState.INSTANCE;
        // The name is stored in SetupState even when it is null or empty.
        String deviceName = statDevice.getName();
        setupState.deviceName = deviceName;
        if (deviceName != null && !TextUtils.isEmpty(deviceName)) {
            // The model prefix picks the model name. For example, a model string starting with
            // THX, such as THX100, gives T10; any other string gives T9.
            setupState.modelName = statDevice.getModel().startsWith("THX") ? "T10" : "T9";
            updateUI();
        } else {
            showErrorDialog("Device name from stat is null. It is a Stat Bug..!!!!!!", "StatNameError");
        }
    }

    /**
     * Logs the message with its tag, then shows a non-cancelable dialog with a single OK button.
     * Its dismissal goes to a DismissListener bound to this fragment, and the tag names the dialog
     * in the activity's fragment manager.
     */
    public final void showErrorDialog(String message, String tag) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("View -> Show error dialog, message: ");
        logMessage.append(message);
        logMessage.append(", tag: ");
        logMessage.append(tag);
        Logger2.info("[DIYREG-Discovery]", logMessage.toString());
        DialogParams params = new DialogParams();
        params.message = message;
        params.buttons = new DialogButton(this.getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        dialog.dialogListener = new DismissListener(6, this);
        // getActivity() must be non-null here, so this may only run while the fragment is
        // attached.
        dialog.show(getActivity().getSupportFragmentManager(), tag, true);
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // The cancel button is never shown on this step. Cancelling during discovery goes through
        // the Previous button instead.
        return false;
    }

    @Override
    public final int getNextButtonTextResId() {
        // Next uses the single-device continue label only in SINGLE_DEVICE, which is also the only
        // state in which it is visible.
        return (discoveryState == DiscoveryStatus.SINGLE_DEVICE) ? R.string.diy_fcna_found_single_T10_Continue : super.getNextButtonTextResId();
    }

    @Override
    public final int getNextButtonVisibility() {
        return (discoveryState == DiscoveryStatus.SINGLE_DEVICE) ? View.VISIBLE : View.GONE;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        // In DISCOVERING, Previous is visible and labelled as cancel, and onPreviousButtonClicked
        // turns a press into onCancelButtonClicked.
        return (discoveryState == DiscoveryStatus.DISCOVERING) ? R.string.diy_fcna_discovery_cancel : super.getPreviousButtonTextResId();
    }


    @Override
    public final int getPreviousButtonVisibility() {
        return (discoveryState == DiscoveryStatus.DISCOVERING) ? View.VISIBLE : View.GONE;
    }

    @Override
    public final boolean navigateToNext() {
        // Analytics are recorded before the base class navigates.
        recordButtonAction(CommonResponse.NEXT.toString());
        return super.navigateToNext();
    }

    @Override
    public final boolean onBackPressed() {
        recordButtonAction(CommonResponse.BACK.toString());
        return super.onBackPressed();
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class result is discarded, and this step's own layout is returned instead.
        super.onCreateView(layoutInflater, container, savedInstanceState);
        View view = layoutInflater.inflate(R.layout.diy_fcna_discovering_layout, container, false);
        // MdnsEvent is a shared instance. It is reset here and again before each discovery start
        // in onResume.
        MdnsEvent.getInstance().reset();
        View loadingHolder = view.findViewById(R.id.progress_bar_loading_holder);
        // Both loading views live inside progress_bar_loading_holder, so that holder must exist in
        // the layout or the lookups on it throw.
        this.progressBar = loadingHolder.findViewById(R.id.progressBar);
        this.descriptionText = loadingHolder.findViewById(R.id.text_description);
        this.singleDeviceImage = view.findViewById(R.id.single_device_image);
        this.multipleDeviceList = view.findViewById(R.id.multiple_device_list);
        LyricProgressBar loadingBar = progressBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
            if (descriptionText != null) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(R.string.diy_fcna_discovery_progress_text);
            }
        }

        // mViewLogic must be a DeviceDiscoveryFlow, otherwise this cast throws ClassCastException.
        this.discoveryLogic = (DeviceDiscoveryFlow) this.mViewLogic;
        return view;
    }

    @Override
    public final void onDIYCanceled() {
        recordButtonAction(CommonResponse.CANCEL.toString());
        // Records that the flow was cancelled from the found-device screen before the base class
        // handles the cancel.
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.FOUND_DEVICE.toString());

        super.onDIYCanceled();
    }

    @Override
    public final boolean onNextButtonClicked() {

        StringBuilder logMessage = new StringBuilder("Action -> ");
        // The logged label comes from getNextButtonTextResId, so it reflects the state before any
        // branch below changes it.
        logMessage.append(Logger2.getAppContext().getString(getNextButtonTextResId())).append(", discoveryState: ").append(discoveryState.name());
        Logger2.info("[DIYREG-Discovery]", logMessage.toString());

        switch (this.discoveryState) {
            case SINGLE_DEVICE:
                this.proceedWithSingleDevice();
                return true;
            case NO_DEVICE:
                // Runs when a search finds no device, including the automatic call from updateUI.
                // It records the wifi and negative station-mode steps, then jumps to the step from
                // addDeviceNotFoundStep when the parent flow is a ConnectToDeviceFlow. With any
                // other parent nothing navigates, yet true is still returned, so the base class
                // never handles the press.
                recordButtonAction(CommonResponse.NEXT.toString());
                DeviceSetupTracker wifiTracker = DeviceSetupTracker.getInstance();
                String wifiChanged = SetupStepValue.WIFI_CHANGED.toString();
                wifiTracker.trackWifiStep(wifiChanged);
                DeviceSetupTracker stationTracker = DeviceSetupTracker.getInstance();
                SetupStepValue negativeFlow = SetupStepValue.NEGATIVE_FLOW;
                String negativeFlowValue = negativeFlow.toString();
                stationTracker.trackStationMode(negativeFlowValue, negativeFlow.toString());
                if (this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic instanceof ConnectToDeviceFlow) {
                    super.navigateToNext(((ConnectToDeviceFlow) this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).addDeviceNotFoundStep());
                }
                return true;
            default:
                // Other states, such as DISCOVERING or NA, leave the press to the base class.
                return super.onNextButtonClicked();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the callbacks and resetting to NA means the next onResume installs
        // discoveryListener again and restarts discovery.
        DeviceDiscoveryFlow discoveryFlow = this.discoveryLogic;
        if (discoveryFlow != null) {
            discoveryFlow.removeAllCallbacks();
        }

        this.discoveryState = DiscoveryStatus.NA;
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        StringBuilder logMessage = new StringBuilder("Action -> ");
        logMessage.append(Logger2.getAppContext().getString(getPreviousButtonTextResId())).append(", discoveryState: ").append(discoveryState.name());
        Logger2.info("[DIYREG-Discovery]", logMessage.toString());

        switch (this.discoveryState) {
            case MULTIPLE_DEVICE:
            case SINGLE_DEVICE:
                // Found-device states consume the press with a toast and do not navigate.
                ToastUtils.showLongToast("Flow not there");
                return true;
            case DISCOVERING:
                onCancelButtonClicked();
                return true;
            default:
                return super.onPreviousButtonClicked();
        }
    }

    @Override
    public final void onResume() {

        // Step analytics are reset on every resume, even when discovery is not restarted.
        DeviceSetupTracker setupTrackerInstance = DeviceSetupTracker.getInstance();

        // tagEvent runs while earlier entries are still in the map, before the puts below
        // overwrite the DEVICE_TYPE, DURATION, END_STATE and STATION_MODE keys with defaults.
        if (!setupTrackerInstance.tags.isEmpty()) {
            setupTrackerInstance.tagEvent();
        }

        setupTrackerInstance.markTimestamp();
        setupTrackerInstance.currentFlow = EventName.DIY_STATION_MODE;
        setupTrackerInstance.tags.put(WifiKey.DEVICE_TYPE, WifiKey.NA.toString());


        setupTrackerInstance.tags.put(WifiKey.DURATION, String.valueOf(0));
        setupTrackerInstance.tags.put(WifiKey.END_STATE, WifiKey.NA.toString());
        setupTrackerInstance.tags.put(WifiKey.STATION_MODE, WifiKey.NA.toString());


        LocalyticsTracker.INSTANCE.trackEvent(setupTrackerInstance.currentFlow.toString());

        // Discovery starts only from NA, which holds on first display and after onPause. Resuming
        // in any other state keeps the current screen.
        super.onResume();
        if (discoveryState == DiscoveryStatus.NA) {
            MdnsEvent.getInstance().reset();
            // discoveryListener becomes the flow's discoveryJob, and the flow's own listener
            // becomes its provisioning callback, before switchToStationMode is called. Only then
            // is DISCOVERING set and shown.
            discoveryLogic.discoveryJob = discoveryListener;
            discoveryLogic.setProvisioningCallBack(discoveryLogic.listener);
            discoveryLogic.switchToStationMode();
            discoveryState = DiscoveryStatus.DISCOVERING;
            updateUI();
        }

    }

    @Override
    public final boolean showBackButton() {
        // Back is hidden while discovering or connecting; a null state counts as showing it.
        return discoveryState == null || (discoveryState != DiscoveryStatus.DISCOVERING && discoveryState != DiscoveryStatus.CONNECTING);
    }

    /**
     * Applies discoveryState to the screen. SINGLE_DEVICE, MULTIPLE_DEVICE, CONNECTING and
     * DISCOVERING each record a station-mode step, set the action bar title, choose between the
     * single-device image and the device list, and set the header. NO_DEVICE only records and
     * moves on. NA changes nothing before updateActivityUI.
     */
    public final void updateUI() {
        String screenTitle;
        switch (discoveryState) {
            case SINGLE_DEVICE: {
                DeviceSetupTracker setupTrackerInstance = DeviceSetupTracker.getInstance();
                SetupStepValue value = SetupStepValue.SINGLEDEVICE;
                setupTrackerInstance.trackStationMode(value.toString(), SetupStepValue.POSITIVE_FLOW.toString());

                // Change screen UI
                if (statDevice.getModel().startsWith("THX")) {
                    screenTitle = getString(R.string.diy_fcna_found_single_T10, statDevice.getName());
                } else {
                    screenTitle = getString(R.string.diy_fcna_found_single_T9, statDevice.getName());
                }

                // The hosting activity must be a BaseActivity, or this cast throws.
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setActionBarTitle(screenTitle);

                singleDeviceImage.setVisibility(View.VISIBLE);
                multipleDeviceList.setVisibility(View.GONE);
                setHeaderProperties(new HeaderProperties(getString(R.string.diy_fcna_found_single_T10_header), getString(R.string.empty_string), false));
                Logger2.info("[DIYREG-Discovery]", "Screen -> " + screenTitle);
                break;
            }
            case MULTIPLE_DEVICE: {
                DeviceSetupTracker setupTrackerInstance = DeviceSetupTracker.getInstance();
                SetupStepValue value = SetupStepValue.MULTIPLEDEVICE;
                setupTrackerInstance.trackStationMode(value.toString(), SetupStepValue.POSITIVE_FLOW.toString());

                // Change screen UI
                screenTitle = getString(R.string.diy_fcna_found_multiple_T9_T10);
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setActionBarTitle(screenTitle);

                singleDeviceImage.setVisibility(View.GONE);
                multipleDeviceList.setVisibility(View.VISIBLE);
                setHeaderProperties(new HeaderProperties(getString(R.string.diy_fcna_found_multiple_T10_header), getString(R.string.empty_string), false));
                Logger2.info("[DIYREG-Discovery]", "Screen -> " + screenTitle);
                break;
            }
            case CONNECTING: {
                DeviceSetupTracker setupTrackerInstance = DeviceSetupTracker.getInstance();
                SetupStepValue value = SetupStepValue.CONNECTING_DEVICE;
                setupTrackerInstance.trackStationMode(value.toString(), SetupStepValue.POSITIVE_FLOW.toString());

                final BaseActivity activity = (BaseActivity) getActivity();
                // CONNECTING clears the title and header and hides both device views, leaving the
                // spinner that proceedWithSingleDevice showed.
                activity.setActionBarTitle("");

                singleDeviceImage.setVisibility(View.GONE);
                multipleDeviceList.setVisibility(View.GONE);
                setHeaderProperties(new HeaderProperties(getString(R.string.empty_string), getString(R.string.empty_string), false));
                Logger2.info("[DIYREG-Discovery]", "Screen -> Empty screen title");
                break;
            }
            case NO_DEVICE: {
                DeviceSetupTracker setupTrackerInstance = DeviceSetupTracker.getInstance();
                SetupStepValue noDevice = SetupStepValue.NODEVICE;
                String noDeviceValue = noDevice.toString();
                SetupStepValue negativeFlow = SetupStepValue.NEGATIVE_FLOW;
                String negativeFlowValue = negativeFlow.toString();
                setupTrackerInstance.trackStationMode(noDeviceValue, negativeFlowValue);
                Logger2.info("[DIYREG-Discovery]", "Action -> Auto Next, No device");
                // No screen is shown for NO_DEVICE. onNextButtonClicked runs at once, so its NEXT
                // analytics are sent without a user press, and it navigates when the parent flow
                // allows.
                onNextButtonClicked();
                break;
            }
            case DISCOVERING: {
                DeviceSetupTracker setupTrackerInstance = DeviceSetupTracker.getInstance();
                SetupStepValue value = SetupStepValue.DISCOVERING;
                // DISCOVERING is passed as both arguments, where the other cases pass a positive
                // or negative flow value.
                setupTrackerInstance.trackStationMode(value.toString(), SetupStepValue.DISCOVERING.toString());

                // Change screen UI
                screenTitle = getString(R.string.diy_fcna_discovery_looking_thermostat);
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setActionBarTitle(screenTitle);

                singleDeviceImage.setVisibility(View.GONE);
                multipleDeviceList.setVisibility(View.GONE);
                setHeaderProperties(new HeaderProperties(getString(R.string.empty_string), getString(R.string.empty_string), false));
                Logger2.info("[DIYREG-Discovery]", "Screen -> " + screenTitle);
                break;
            }
            default:
                break;
        }

        // Reached from every state, including NA and after the NO_DEVICE navigation.
        updateActivityUI();
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
