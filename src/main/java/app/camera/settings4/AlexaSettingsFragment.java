/*
 * Shows the Amazon Alexa settings screen for one security device and handles signing out of Alexa.
 * onCreateView reads the device id from the arguments and makes that device current for the
 * security context and the registry. It also builds the tappable link to the Alexa app and
 * subscribes to device state events, which onDestroyView unsubscribes. Sign-out results arrive
 * through the DeviceActionView callbacks, which show toasts and close the screen through
 * closeFragment.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.alarm.signal.DispatchClickListener;
import app.analytics6.TaggedEvent;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import connection.ConnectionAction;
import app.security2.AlexaLogoutAnalytics;
import support.Preconditions;
import events.EventBus;
import callbacks.DeviceActionView;
import app.config2.SecurityContext;

public class AlexaSettingsFragment extends BaseLocationFragment implements DeviceActionView {
    /**
     * Mode passed to AlexaLinkSpan; 0 selects its Alexa-app branch.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Looked up again from deviceId on each sign-out request, so it holds the registry's current
     * entry; it is null when the id is unknown.
     */
    public DeviceStateManager device;
    public String deviceId;
    public String deviceName;

    @Override
    public final void onSignOutRequested() {
        // If the device is no longer registered, nothing happens and the screen stays open.
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        if (this.device == null) {
            return;
        }
        // A pending Disconnect counts as a successful logout: the screen closes and a logout
        // analytics event is tagged. Any other pending request shows the failure toast and still
        // closes the screen.
        if (this.device.statusInfo.pendingRequest == ConnectionAction.Disconnect) {
            closeFragment();
            // lazily create the shared logout analytics event
            TaggedEvent event;
            // Locking on the class lets concurrent callers create only one shared instance.
            synchronized (AlexaLogoutAnalytics.class) {
                if (AlexaLogoutAnalytics.instance == null) {
                    AlexaLogoutAnalytics.instance = new AlexaLogoutAnalytics();
                }
                event = AlexaLogoutAnalytics.instance;
            }
            event.tagEvent();
            return;
        }
        ToastUtils.showLongToast("Could not Logout from Alexa, Please Try Later");
        closeFragment();
    }

    @Override
    public final void onSignOutFailed() {
        ToastUtils.showLongToast("Could not Logout from Alexa, Please Try Later");
    }

    /**
     * Shows the error's own message, then leaves the screen.
     */
    @Override
    public final void onActionError(LyricError error) {
        ToastUtils.showLongToast(error.mMessage);
        closeFragment();
    }

    /**
     * Does nothing; closing and analytics happen in onSignOutRequested.
     */
    @Override
    public final void onSignOutComplete() {
    }

    public final void closeFragment() {
        // Skipped when the fragment is detached or has no activity, since the cast and
        // closeCurrentFragment need a live BaseActivity. The progress dialog is dismissed before
        // the screen closes.
        if (isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            ((BaseActivity) getActivity()).closeCurrentFragment();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_diy_menu_signout, menu);
        // Taps on the sign-out action view go to a DispatchClickListener that is given this
        // fragment.
        menu.findItem(R.id.fragment_settings_signout).getActionView().setOnClickListener(new DispatchClickListener(17, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, deviceId stays null and later lookups are made with null.
        if (getArguments() != null) {
            this.deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
            if (this.device != null) {
                this.deviceName = this.device.name;
                // Publishes the device as the current one in SecurityContext and as the registry's
                // receiver.
                SecurityContext.getInstance().currentDevice = this.device;
                DeviceRegistry.getInstance().receiver = this.device;
            }
        }
        View rootView = inflater.inflate(R.layout.security_alexa_settings, container, false);
        setHasOptionsMenu(true);
        SpannableString ss = new SpannableString(getResources().getString(R.string.alexa_app_link));
        String alexaLink = getResources().getString(R.string.alexa_app_link);
        String alexaString = getResources().getString(R.string.alexa_app);
        // The alexa_app text must occur inside alexa_app_link; otherwise indexOf returns -1 and
        // setSpan throws on the negative start. For example, a match at index 9 for a 9-character
        // word spans 9 to 18.
        int startindex = alexaLink.indexOf(alexaString);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join
        // the span.
        ss.setSpan(new AlexaLinkSpan(this, DEFAULT_STATE), startindex, alexaString.length() + startindex, 33);
        TextView alexaLinkTextView = (TextView) rootView.findViewById(R.id.alexa_app_link);
        alexaLinkTextView.setText(ss);
        // LinkMovementMethod is what forwards taps on the text to the span's onClick.
        alexaLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Paired with the unsubscribe in onDestroyView, so each created view has one active
        // subscription.
        EventBus.DEFAULT.subscribe(DeviceStateManager.class, this);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.DEFAULT.unsubscribe(DeviceStateManager.class, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title and the accessibility announcement are only updated while an activity is
        // attached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.security_amazon_alexa), null);
            Preconditions.announceScreen(getActivity(), getString(R.string.security_amazon_alexa));
        }
    }
}
