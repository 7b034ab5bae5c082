/*
 * Shows the alarm-signal introduction step of a setup flow: it resolves the current device, shows
 * that device's dealer name and number, and lets the user tap the number to open the dialer. The
 * device comes from the shared DiySetupState ID or, when that is null, from the DeviceRegistry
 * receiver. If the device has no toolbarHelper yet, a progress dialog stays up while
 * requestDealerInfo runs, and onResult, onFailure or onContinue closes it. While resumed, the
 * fragment listens for DeviceStateManager events and moves the flow on once the security level
 * becomes PARTIALLY_COMPLETED or COMPLETED.
 */
package app.alarm.signal;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.card.SortableCard;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.onboarding.SkipFlagFlowStep;
import app.error.HasReadableName;
import events.EventBus;
import logging.Logger;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.LocationManager2;
import diy.uuids.SetupStep;
import app.setup4.BaseStationSetupCompleteState;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;
import alarm.AlarmVerificationState;
import androidx.appcompat.app.ActionBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

public class AlarmSignalIntroFragment extends DiyStepFragment implements ProMonitoringInfoView
{
    /**
     * Passes this fragment as the ProMonitoringInfoView for the dealer request, so the answer
     * arrives in onResult, onFailure or onContinue below.
     */
    public final ResponseCallback requestHandler = new ResponseCallback(0);
    public SkipFlagFlowStep viewLogic;
    public AlarmVerificationState setupStatus;
    public DeviceStateManager device;
    public LyricTextView dealerNameView;
    public LyricTextView dealerNoView;
    /**
     * Starts empty, so tapping the number does nothing until a dealer number has been copied in.
     */
    public String dealerPhone = "";

    /**
     * Resolves the device the same way onCreateView does: the setup state's device ID first, else
     * the ID of the registry's receiver. It is looked up again on each call.
     */
    public static DeviceStateManager getCurrentDevice()
    {
        final DiySetupState setupState = DiySetupState.mSharedInstance;

        if(setupState.mDeviceID == null)
        {
            final SortableCard currentSortableCard = (SortableCard) DeviceRegistry.getInstance().receiver;
            return (DeviceStateManager) DeviceRegistry.getInstance().getDevice(((DeviceStateManager) currentSortableCard).deviceId);
        }
        return (DeviceStateManager) DeviceRegistry.getInstance().getDevice(setupState.mDeviceID);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Clears the shared base-station completion state each time the view is built, before the
        // base class creates its own view.
        BaseStationSetupCompleteState.getInstance().reset();
        super.onCreateView(inflater, container, savedInstanceState);

        //Inflate the content of this fragment
        final View view = inflater.inflate(R.layout.diy_alarm_signal_intro_layout, container, false);

        dealerNoView = view.findViewById(R.id.alarm_dealer_no);
        dealerNameView = view.findViewById(R.id.alarm_dealer_name);
        viewLogic = (SkipFlagFlowStep) mViewLogic;
        final LyricTextView footerTextView = view.findViewById(R.id.diy_setup_complete_footer);
        footerTextView.setText(Html.fromHtml(getString(R.string.alarm_signal_intro_footer), Html.FROM_HTML_MODE_LEGACY));

        final DiySetupState setupState = DiySetupState.mSharedInstance;

        if(setupState.mDeviceID == null)
        {
            final SortableCard currentSortableCard = (SortableCard) DeviceRegistry.getInstance().receiver;
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(((DeviceStateManager) currentSortableCard).deviceId);
        }
        else
        {
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(setupState.mDeviceID);
        }

        // With no device, the step closes and no click listener is attached, and setupStatus stays
        // null.
        if(device == null)
        {
            close();
            return view;
        }

        // Kept as the starting point for onPostData, which moves on only when a later status
        // differs from this one.
        setupStatus = device.statusInfo.securityLevel;

        // When the device has no toolbarHelper, the dealer info is fetched first; otherwise its b
        // and c values are shown at once.
        if(device.toolbarHelper == null)
        {
            String message = getString(R.string.progress_fetch_dealer_info);
            ProgressDialogs.show(getContext(), message, true);

            String locationID = LocationManager2.INSTANCE.getSelectedLocation().locationId;
            // The ID is that of the device resolved above, which honours setupState.mDeviceID.
            String deviceID = device.deviceId;
            requestHandler.requestDealerInfo(this, locationID, deviceID, new GraniteRestFacade());
        }
        else
        {
            dealerNameView.setText((String) device.toolbarHelper.b);
            dealerNoView.setText((String) device.toolbarHelper.c);
            dealerPhone = (String) device.toolbarHelper.c;
        }

        // Action type 0 makes DispatchClickListener dial dealerPhone from this fragment.
        dealerNoView.setOnClickListener(new DispatchClickListener(0, this));

        return view;
    }

    @Override
    public final int getPreviousButtonTextResId()
    {
        return R.string.alarm_signal_prev_btn_txt;
    }

    @Override
    public final int getNextButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public final boolean showBackButton()
    {
        return true;
    }

    @Override
    public final boolean getCancelButtonVisibility()
    {
        return false;
    }

    /**
     * The previous-button action marks the step as skipped and goes forward instead of back,
     * returning false.
     */
    @Override
    public final boolean onPreviousButtonClicked()
    {
        viewLogic.setSkipped(true);
        navigateToNext();
        return false;
    }

    @Override
    public final boolean onNextButtonClicked()
    {
        // Clears the skip flag before the base class handles the step change, so a skip set
        // earlier on this screen does not persist.
        viewLogic.setSkipped(false);
        return super.onNextButtonClicked();
    }

    @Override
    public final boolean onBackPressed()
    {
        // Returns whether the parent flow's model id matches the AlarmSignalTest step name,
        // ignoring case.
        return mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getDiyFlowModel()
                .mId.equalsIgnoreCase(SetupStep.AlarmSignalTest.name());
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Registered only between resume and pause, matching the unregister in onPause, so
        // onPostData runs while the fragment is resumed.
        EventBus.INSTANCE.register(DeviceStateManager.class, this);

        if (getActivity() != null)
        {
            final ActionBar appBarController = ((BaseActivity) getActivity()).getSupportActionBar();
            if (appBarController != null)
            {
                appBarController.setDisplayHomeAsUpEnabled(false);
            }
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.alarm_signal_intro_title));
            final HeaderProperties headerProperties = new HeaderProperties("", getString(R.string.alarm_signal_intro_heading), false);
            setHeaderProperties(headerProperties);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
    }

    /**
     * The dealerInfo argument is not read. The labels and dealerPhone are filled from
     * device.toolbarHelper, the same way as in onCreateView.
     */
    @Override
    public final void onResult(DealerInfo dealerInfo)
    {
        ProgressDialogs.dismiss();
        dealerNameView.setText((String) device.toolbarHelper.b);
        dealerNoView.setText((String) device.toolbarHelper.c);
        dealerPhone = (String) device.toolbarHelper.c;
    }

    @Override
    public final void onFailure(HasReadableName failure, LyricError error)
    {
        // On failure only the progress dialog closes. The labels keep their layout text, and
        // dealerPhone stays empty, so the number cannot be tapped to dial.
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onContinue()
    {
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onPostData(Object data)
    {
        Logger.log("Received onPostData()");
        if (data instanceof DeviceStateManager)
        {
            final DeviceStateManager device = (DeviceStateManager) data;
            // Events for other devices are ignored by comparing device IDs.
            if((getCurrentDevice() != null) && (getCurrentDevice().deviceId.equals(device.deviceId)))
            {
                final AlarmVerificationState currentStatus = getCurrentDevice().statusInfo.securityLevel;
                // For example, if setupStatus was PARTIALLY_COMPLETED and an event reports
                // COMPLETED, the flow moves on. If the event still reports PARTIALLY_COMPLETED,
                // nothing happens.
                if (setupStatus != currentStatus && (AlarmVerificationState.PARTIALLY_COMPLETED.equals(currentStatus) ||
                        AlarmVerificationState.COMPLETED.equals(currentStatus)))
                {
                    navigateToNext();
                }
            }
        }
    }
}
