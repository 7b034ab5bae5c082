/*
 * Entry screen of the Alexa setup, offering Set up through the Next button and Skip through the
 * Previous button. Creating the view marks the analytics timestamp and presets the DISMISS end
 * state with a zero duration. Skip, shown only in Diy mode, records DISMISS, marks the session
 * with ALEXA_SKIP and clears alexaSetupActive, then moves forward. Set up records LOGIN_ALEXA and
 * sends a screen event whose device details and screen type come from DiySetupState in Diy mode or
 * from the registry device otherwise.
 */
package jalrirex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alexa.setup.AlexaMetricKey;
import app.alexa.setup.AlexaSetupAction;
import app.alexa.setup.AlexaSetupAnalytics;
import app.devicestate2.DeviceRegistry;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.model.DeviceType2;
import app.setup.hero.AlexaSetupScreen;
import app.setup.hero.FlowSection;
import app.setup.hero.ScreenTypeKey;
import device.switchmap.BleSensorSession;
import security.api.SkipType;
import app.integration.LocalyticsTracker;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import org.json.JSONException;

public class AlexaIntroFragment extends DiyStepFragment {

    @Override
    public final int getNextButtonTextResId() {
        return R.string.set_up_text;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.skip_text;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // Skip is offered only in Diy mode; in Settings mode the Previous button is hidden.
        return BleSensorSession.instance.setupMode == SetupMode.Diy ? View.VISIBLE : View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AlexaSetupAnalytics analytics = AlexaSetupAnalytics.getInstance();
        // The timestamp is marked before either button handler calls reportDuration.
        analytics.markTimestamp();
        // Defaults that hold if the user leaves without pressing either button; the handlers
        // overwrite END_STATE.
        analytics.tags.put(AlexaMetricKey.END_STATE, AlexaSetupAction.DISMISS.toString());
        analytics.tags.put(AlexaMetricKey.DURATION, String.valueOf(0));
        View view = inflater.inflate(R.layout.amazon_alexa_intro, container, false);
        ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.diy_alexa), null);
        this.enableDisableMargin(true);
        this.setHasOptionsMenu(true);
        LocalyticsTracker.INSTANCE.trackEvent(this.getString(R.string.tag_screen_amazon_alexa));
        this.updateActivityUI();
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true in Diy mode and false in Settings mode.
        return BleSensorSession.instance.setupMode == SetupMode.Diy;
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        AlexaSetupAnalytics analytics = AlexaSetupAnalytics.getInstance();
        analytics.tags.put(AlexaMetricKey.END_STATE, AlexaSetupAction.DISMISS.name);
        analytics.reportDuration();
        analytics.reportDuration();
        BleSensorSession session = BleSensorSession.instance;
        // Skip still moves forward via navigateToNext, with the session flagged so later steps can
        // tell setup was skipped.
        session.skipType = SkipType.ALEXA_SKIP;
        session.alexaSetupActive = false;
        this.navigateToNext();
        // Returns false after navigating, unlike onNextButtonClicked, which returns what the base
        // class returns.
        return false;
    }

    @Override
    public final boolean onNextButtonClicked() {
        AlexaSetupAnalytics analytics = AlexaSetupAnalytics.getInstance();
        analytics.tags.put(AlexaMetricKey.END_STATE, AlexaSetupAction.LOGIN_ALEXA.name);
        analytics.reportDuration();
        analytics.reportDuration();
        // Defaults describe the Settings path from the registry device; in Diy mode all three
        // values are replaced from DiySetupState and FlowSection.ONBOARDING.
        String screenType = FlowSection.SETTINGS.toString();
        SortableCard device = (SortableCard) DeviceRegistry.getInstance().receiver;
        String deviceType = device.getDeviceName();
        String deviceClass = device.card.getValue();
        if (BleSensorSession.instance.setupMode == SetupMode.Diy) {
            screenType = FlowSection.ONBOARDING.toString();
            DiySetupState setupState = DiySetupState.mSharedInstance;
            deviceType = DeviceTypeName.getDeviceName(DeviceType2.getDeviceType(setupState.mDeviceType));
            deviceClass = setupState.mCardType;
        }

        AmplitudeEventBase event = AlexaSetupScreen.INSTANCE;
        event.putDeviceInfo(deviceType, deviceClass);

        // A JSONException is logged and the event is still tracked, just without the screen type
        // property.
        try {
            event.userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), screenType);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        event.trackEventWithProperties(event.userProperties);
        // Navigation to the sign-in step is left to the base class after the analytics are sent.
        return super.onNextButtonClicked();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The bottom navigation view is hidden only in Diy mode.
        if (BleSensorSession.instance.setupMode == SetupMode.Diy) {
            ((BaseActivity) this.getActivity()).hideNavigationView();
        }
    }
}
