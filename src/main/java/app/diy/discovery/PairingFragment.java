/*
 * Adapts the BLE pairing screen for a base station and records how the pairing ended. The shared
 * analytics state is reset when the view is created. Each outcome (BLE failure, timeout or
 * success) writes its END_STATE tag and finishes that state before handing control to the parent
 * class. Success also sends the pairing report event.
 */
package app.diy.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.BlePairingFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics.device.AmplitudeEventBase;
import app.setup.hero.BaseStationPairingReport;
import app.setup4.PairingBaseStationState;
import app.setup4.PairingKey;
import app.setup4.PairingResult;

public class PairingFragment extends BlePairingFragment {
    @Override
    public final void initUI(View root) {
        super.initUI(root);
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
        setProgressBarText(getString(R.string.das_install_loading_text_pairing_with));
        ((BaseActivity) getActivity()).setActionBarTitle("");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reset runs before the parent builds the view, so tags from an earlier attempt do not
        // carry into this one.
        PairingBaseStationState.getInstance().reset();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onPairingFailed() {
        PairingBaseStationState state = PairingBaseStationState.getInstance();
        state.tags.put(PairingKey.END_STATE, PairingResult.FAILED_BLE_ERROR.name);
        state.finish();
        super.onPairingFailed();
    }

    @Override
    public final void onTimedOut() {
        PairingBaseStationState state = PairingBaseStationState.getInstance();
        state.tags.put(PairingKey.END_STATE, PairingResult.FAILED_TIMEOUT.name);
        state.finish();
        super.onTimedOut();
    }

    @Override
    public final void onPaired() {
        PairingBaseStationState state = PairingBaseStationState.getInstance();
        state.tags.put(PairingKey.END_STATE, PairingResult.CONNECTED.name);
        state.finish();
        AmplitudeEventBase analytics = BaseStationPairingReport.INSTANCE;
        // Device properties are set before tracking so that the sent event includes them.
        analytics.setDeviceProperties();
        analytics.trackEventWithProperties(analytics.userProperties);
        super.onPaired();
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }
}
