/*
 * Shows the screen reached when no thermostat was found. It fills in two help texts, wires a
 * customer-care link and leaves the user only a cancel button. The next, previous and back buttons
 * are hidden, and moving backwards is refused. Pressing back records a BACK call-to-action on the
 * customer-care event before the base class handles the press.
 */
package app.diy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.alarm.signal.DispatchClickListener;
import app.context.AppContext;
import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ContactCustomerCareViewedEvent;
import app.analytics5.CtaInviteAttr;
import app.event.rebate.CommonResponse;
import app.crash.report.DeviceHelper;
import app.deviceflow.LogUtils;

import org.json.JSONException;

public class StatNotFoundFragment extends DiyStepFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragmentLayout = inflater.inflate(R.layout.diy_stat_not_found, container, false);

        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.stat_not_found_header), null);

        String ssid = DeviceHelper.getWifiSsid(getActivity());
        // Both texts name the thermostat model from a string resource. A missing SSID is replaced
        // by an empty string so the formatted message never shows null.
        String message = getString(R.string.customer_support_desc, AppContext.instance.getContext().getString(R.string.t9_or_t10_stat), ssid != null ? ssid: "");
        LyricTextView customerCareHelp = (LyricTextView) fragmentLayout.findViewById(R.id.customer_support_help);
        customerCareHelp.setText(message);

        LyricTextView statNotFoundDescView = (LyricTextView) fragmentLayout.findViewById(R.id.stat_not_found_desc);
        message = getString(R.string.stat_not_found_desc, AppContext.instance.getContext().getString(R.string.t9_or_t10_stat));
        statNotFoundDescView.setText(message);

        // Clicks on the customer-care link go through a dispatch listener that targets this
        // fragment.
        fragmentLayout.findViewById(R.id.contact_customer_care_link).setOnClickListener(new DispatchClickListener(27, this));
        updateActivityUI();
        return fragmentLayout;
    }

    /**
     * When the stat not found. We need to make sure that we always have a cancel button
     * @return true always to have cancel button.
     */
    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    @Override
    public boolean showBackButton() {
        // The back button follows canMoveBackwards, so it stays hidden while that returns false.
        return canMoveBackwards();
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {
        AmplitudeEventBase event = ContactCustomerCareViewedEvent.INSTANCE;
        String cta = CommonResponse.BACK.toString();
        if (cta != null) {
            try {
                event.userProperties.put(CtaInviteAttr.CTA.toString(), cta);
            } catch (JSONException ex) {
                LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
            }
        }
        event.setDeviceProperties();
        // Device properties are added before tracking so they are sent together with the CTA.
        event.trackEventWithProperties(event.userProperties);
        return super.onBackPressed();
    }
}
