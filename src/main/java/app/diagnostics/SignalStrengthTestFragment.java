/*
 * Runs a two-stage connectivity test for one device: Wi-Fi as mode 0, then cellular as mode 1. A
 * pass or fail row is shown for each. startTest sends the request through GraniteRestFacade and
 * arms the handler's timer. The three outcome methods take the mode that finished, unregister the
 * handler from the event bus, store the result in the status and color fields and rebuild the
 * list. A finished mode 0 starts mode 1. A finished mode 1 turns the button into a retry and
 * dismisses the progress dialog.
 */
package app.diagnostics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import activitylog.Campaign2;
import activitylog.SignalStrengthTestHandler;

import app.adapter2.SettingsAdapter;
import app.alarm.signal.DispatchClickListener;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;

import events.EventBus;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SignalStrengthTestFragment extends BaseLocationFragment implements Campaign2 {
    public static final int zero = 0;
    /**
     * Color resource ids and status texts for the two rows; buildResultItems reads them, so they
     * must be set before refreshResults is called.
     */
    public int cellularColor;
    public String cellularStatus;
    public DeviceStateManager device;
    public String deviceId;
    public SettingsAdapter resultAdapter;
    public LyricButton testButton;
    public SignalStrengthTestHandler signalTest;
    public int wifiColor;
    public String wifiStatus;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.security_base_station_signal_test), null);
        View view = inflater.inflate(R.layout.security_base_station_signal_strength_test, container, false);
        // A new handler is created for each view and given this fragment as its view; startTest
        // later stores the current mode on it.
        this.signalTest = new SignalStrengthTestHandler();
        this.signalTest.view = this;
        this.deviceId = getArguments().getString("DEV_ID");
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        // Both rows start as ready in dark gray until an outcome overwrites them.
        wifiStatus = getString(R.string.signal_test_status_ready);
        cellularStatus = getString(R.string.signal_test_status_ready);
        wifiColor = R.color.dkgray;
        cellularColor = R.color.dkgray;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.signal_strength_test_recycler);
        this.testButton = (LyricButton) view.findViewById(R.id.signal_test_button);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SettingsAdapter settingsAdapter = new SettingsAdapter((ArrayList) buildResultItems(), null);
        this.resultAdapter = settingsAdapter;
        recyclerView.setAdapter(settingsAdapter);
        this.testButton.setOnClickListener(new DispatchClickListener(20, this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Taking the handler off the event bus when the view is torn down means it is not left
        // registered once the rows and button are gone.
        super.onDestroyView();
        unregisterListener();
    }

    /**
     * Needs a device found in the registry, because its location id is sent with the request. The
     * mode is stored on the handler before the request so its callbacks know which test finished.
     */
    public final void startTest(int mode) {
        SignalStrengthTestHandler signalStrengthTestHandler = this.signalTest;
        String deviceId = this.deviceId;
        String detailsDeviceId = this.device.category.locationId;
        Logger2.log("Signal strength test", "Signal strength test started " + mode);
        signalStrengthTestHandler.testMode = mode;
        new GraniteRestFacade().startSignalTest(deviceId, detailsDeviceId, signalStrengthTestHandler.testMode, signalStrengthTestHandler);
        // SIGNAL_TEST_TIMEOUT_MS is narrowed to int for the timer.
        int timeout = (int) SignalStrengthTestHandler.SIGNAL_TEST_TIMEOUT_MS;
        signalStrengthTestHandler.timer.schedule(timeout, "Signal strength test");
    }

    public final void refreshResults() {
        // Replaces the adapter's whole list with freshly built rows and redraws all of them; no
        // single row is updated on its own.
        this.resultAdapter.mList = buildResultItems();
        this.resultAdapter.notifyDataSetChanged();
    }

    public final List buildResultItems() {
        // Always exactly two rows, Wi-Fi first and cellular second, both with 18 as the second
        // argument and carrying the current status text and color.
        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(0, 18, getString(R.string.signal_test_wifi), this.wifiStatus, this.wifiColor));
        items.add(new MenuItem2(1, 18, getString(R.string.signal_test_cellular), this.cellularStatus, this.cellularColor));
        return items;
    }

    public final void onSignalTestFailed(int testMode) {
        // The listener is removed before any further test starts. The Wi-Fi branch returns early
        // and leaves the button and progress dialog alone until the cellular result arrives.
        unregisterListener();
        // Any mode other than 0 is handled as the cellular stage.
        if (testMode == 0) {
            Logger2.log("Signal strength test", "Wifi Signal test failed");
            this.wifiColor = R.color.red;
            this.wifiStatus = getString(R.string.signal_strength_test_fail);
            refreshResults();
            startTest(1);
            return;
        }
        Logger2.log("Signal strength test", "Cellular Signal test failed");
        this.cellularColor = R.color.red;
        this.cellularStatus = getString(R.string.signal_strength_test_fail);
        refreshResults();
        enableRetryButton();
        ProgressDialogs.dismiss();
    }

    public final void onSignalTestSucceeded(int testMode) {
        // Mirrors onSignalTestFailed, using green and the pass text in place of red and the fail
        // text.
        unregisterListener();
        if (testMode == 0) {
            Logger2.log("Signal strength test", "Wifi Signal test succeeded");
            this.wifiColor = R.color.green;
            this.wifiStatus = getString(R.string.signal_strength_test_pass);
            refreshResults();
            startTest(1);
            return;
        }
        Logger2.log("Signal strength test", "Cellular Signal test succeeded");
        this.cellularColor = R.color.green;
        this.cellularStatus = getString(R.string.signal_strength_test_pass);
        refreshResults();
        this.testButton.setText(R.string.signal_test_retry_button_text);
        enableRetryButton();
        ProgressDialogs.dismiss();
    }

    /**
     * Marks both rows failed at once and enables the retry button; unlike the mode 1 outcomes, it
     * does not dismiss the progress dialog.
     */
    public final void showAllFailed() {
        this.wifiStatus = getString(R.string.signal_strength_test_fail);
        this.cellularStatus = getString(R.string.signal_strength_test_fail);
        this.wifiColor = R.color.red;
        this.cellularColor = R.color.red;
        refreshResults();
        enableRetryButton();
    }

    /**
     * Called at the end of every cellular outcome and from showAllFailed, so the button becomes
     * usable again after a run.
     */
    public final void enableRetryButton() {
        this.testButton.setText(R.string.signal_test_retry_button_text);
        this.testButton.setEnabled(true);
    }

    public final void unregisterListener() {
        // Removes the handler's DeviceStateManager subscription; called from the outcome methods
        // and from onDestroyView.
        EventBus.Companion.unregister(DeviceStateManager.class, this.signalTest);
    }

    public final void onSignalTestError(int testMode) {
        // Does nothing once the fragment is detached, because getString and the view updates need
        // an activity; in that case the handler also stays registered.
        if (getActivity() != null) {
            unregisterListener();
            if (testMode == 0) {
                Logger2.log("Signal strength test", "SignalR error received Wifi Signal test");
                this.wifiColor = R.color.red;
                this.wifiStatus = getString(R.string.signal_strength_test_fail);
                refreshResults();
                startTest(1);
            } else {
                Logger2.log("Signal strength test", "SignalR error Cellular Signal test");
                this.cellularColor = R.color.red;
                this.cellularStatus = getString(R.string.signal_strength_test_fail);
                refreshResults();
                enableRetryButton();
                ProgressDialogs.dismiss();
            }
        }
    }
}
