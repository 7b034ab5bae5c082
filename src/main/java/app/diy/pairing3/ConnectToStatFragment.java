/*
 * Shows the final success step of the pairing flow: a success icon, a "connected" message and a
 * "success" action-bar title. The step offers no way back: the previous button is hidden, the back
 * button is not shown, and back presses are reported as handled. When Next is pressed, it sends an
 * analytics event tagged with the current connection mode before handing over to the base step's
 * navigation.
 */
package app.diy.pairing3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import analytics3.ConnectionTypeKey;
import analytics3.ConnectionMode;
import analytics3.ValvePairingEvent;
import app.analytics.device.AmplitudeEventBase;
import app.ble.state.BleSessionState;

public final class ConnectToStatFragment extends DiyStepFragment {
    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is the value of View.GONE, so the previous button is hidden on this step.
        return 8;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true with no other action, so the press is reported as handled and nothing else
        // happens on back.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base view is created for its side effects only; the layout returned here comes from
        // the inflate below.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.fragment_connect_to_stat, viewGroup, false);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.success));
        }
        // Called after the title is set, so the activity's step chrome is refreshed for this
        // success screen.
        updateActivityUI();
        ImageView imageView = (ImageView) view.findViewById(R.id.fragment_diy_image_config);
        LyricTextView textView = (LyricTextView) view.findViewById(R.id.fragment_diy_stat);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getText(R.string.caspian_connected_mobile));
        imageView.setBackgroundResource(R.drawable.ic_success);
        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        try {
            AmplitudeEventBase event = ValvePairingEvent.INSTANCE;
            event.setDeviceProperties();
            // Only a BLE session is reported as BLE; any other value of
            // BleSessionState.connectionMode, whatever it is, is sent as AP.
            event.userProperties.put(ConnectionTypeKey.CONNECTION_TYPE.toString(), (BleSessionState.connectionMode == app.ble.state.ConnectionMode.BLE ? ConnectionMode.BLE : ConnectionMode.AP).toString());
            event.trackEventWithProperties(event.userProperties);
            // Navigation runs only after the event is tracked, so a throw while tracking stops the
            // step from advancing.
            return super.onNextButtonClicked();
        } catch (Throwable t) {
            // Any throwable is passed on as it is, whether checked or not, and is never wrapped.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
    /**
     * The cast to T is erased at runtime, so this throws the original throwable while the compiler
     * treats it as unchecked; the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
