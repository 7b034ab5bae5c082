/*
 * Shows and edits how one device behaves in a geofence mode (home, away or night) during a setup
 * flow, and writes the choice to the rule schema. onCreate gathers the device id, the shared mode
 * controller, the device type, the fence values and the device name. onCreateView then binds views
 * in initUI before updateModeUi and updateGeofenceHeader fill them, so that order must hold. The
 * button getters derive visibility and labels from skipFlag, the fence's enabled state and flags
 * on GeofenceRuleHolder.getInstance(). The click and back handlers change those same flags, set
 * modeIndex and call modeController.updateRuleSchema. State kept in that holder and in the static
 * MediaHolder.instance is not owned by this fragment.
 */
package app.geofence4;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.model.LocationManager2;
import app.modes.SecurityMode;
import app.diy3.JsonUtils;
import app.geofence3.GeofenceRuleHolder;
import app.context.AppContext;
import app.ui.actions.DialogActionHandler;

import clip.ClipBinder;
import clip.ClipCollection;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.restclient.geofence.deviceGeofence.RuleSchemaModel;

public class GeofenceModeFragment extends DiyStepFragment {

    public LyricTextView headerView;

    public LinearLayout timePickerLayout;

    public LinearLayout deviceDetailsLayout, cameraToggleLayout;

    public LyricTextView linkTextView;

    /**
     * Taken from the static MediaHolder.instance in onCreate; each header update overwrites its
     * iconUri and description fields with a context and the rule name, then reads them back
     * through casts.
     */
    public android.support.v4.media.MediaHolder modeController;

    /**
     * Values of the geofence found for deviceId; stays null when none is found, and the button
     * getters then treat the fence as not enabled.
     */
    public LyricFenceValues fenceValues;

    /**
     * Its selection is set from the camera setting for non-security devices, and its changes go to
     * changeListener.
     */
    public OptionPanePanel privacyPanel;

    public LyricTextView modeTextView, cameraStatusView, cameraTitleView;

    /**
     * When true, next and previous are hidden and the link is made invisible, whatever the rule
     * state.
     */
    public boolean skipFlag = false;

    /**
     * Only deviceId has an initial value; geofenceName and deviceType stay null until onCreate
     * fills them.
     */
    public String geofenceName, deviceType, deviceId = "";

    /**
     * Passed to modeController.updateRuleSchema: away 0, home 1, night 2. It is set by updateModeUi and forced to
     * 2 when switching to night.
     */
    public int modeIndex = 0;

    /**
     * cameraOn turns true in updateModeUi when a non-security device's setting equals the on
     * string, and is not reset there; fromGeofence comes from the fragment arguments and makes a
     * handled back press pop the activity back stack.
     */
    public boolean cameraOn = false, fromGeofence = false;

    /**
     * Fills the action bar title and subtitle, the header, the mode label and the camera title for
     * the given mode. Without an enabled fence the action bar shows the geofence toggle string and
     * the step count "2"; with one it shows the mode title and either the security label or the
     * device name, in upper case.
     */
    public final void updateGeofenceHeader(SecurityMode mode)
    {
        // Get the placeholders
        String geofenceName = this.geofenceName;
        android.support.v4.media.MediaHolder modeController = this.modeController;

        boolean isGeofenceEnabled = false;
        // The controller's title field is read as fence values; a null title leaves the fence
        // treated as disabled.
        LyricFenceValues controllerFenceValues = (LyricFenceValues) modeController.title;
        if (controllerFenceValues != null) {
            isGeofenceEnabled = controllerFenceValues.isFenceEnabled;
        }

        AppContext appContext = AppContext.INSTANCE;
        Context context = appContext.getContext();
        // The app context is stored in iconUri and every string lookup below casts it back, so
        // this assignment must come before them.
        modeController.iconUri = context;
        String placeholderOne = context.getString(R.string.settings_geofence_toogle);
        String placeholderTwo = String.format(((Context) modeController.iconUri).getString(R.string.step_count), "2");

        /*
         * We update the placeholders in case geofence is enabled
         * */
        if (isGeofenceEnabled) {

            // Placeholder one is the title of the geofence card
            placeholderOne = ((Context) modeController.iconUri).getString(android.support.v4.media.MediaHolder.getModeTitleRes(mode));

            // Placeholder two is the name of the card
            modeController.description = GeofenceRuleHolder.getInstance().ruleName;
            // Example: a rule name equal to the security string, ignoring case, gives the
            // upper-cased smart home security text; any other name gives the device name
            // upper-cased, which needs geofenceName set by onCreate.
            placeholderTwo = ((String) modeController.description).equalsIgnoreCase(((Context) modeController.iconUri).getString(R.string.security)) ? ((Context) modeController.iconUri).getString(R.string.smart_home_security).toUpperCase() : geofenceName.toUpperCase();
        }

        // The placeholders are joined with "~" so they can be split apart again below.
        String geofenceHeader = JsonUtils.concat(placeholderOne, "~", placeholderTwo);

        /*
         * Appropriate place holders to be added in the geofence header
         * */
        String firstPlaceholder = getString(R.string.settings_geofence_toogle);
        String secondPlaceholder = String.format(getString(R.string.step_count), "2");

        // A non-empty joined string replaces the fallback values just read; the first two pieces
        // of the split on "~" become the action bar title and subtitle.
        if (geofenceHeader.length() > 0) {
            firstPlaceholder = geofenceHeader.split("~")[0];
            secondPlaceholder = geofenceHeader.split("~")[1];
        }

        // Security devices show the device details block and hide the camera toggle; any other
        // device type gets the reverse.
        if (deviceType.equalsIgnoreCase(getString(R.string.security))) {
            deviceDetailsLayout.setVisibility(View.VISIBLE);
            cameraToggleLayout.setVisibility(View.GONE);
        }
        else {
            deviceDetailsLayout.setVisibility(View.GONE);
            cameraToggleLayout.setVisibility(View.VISIBLE);
        }

        // Header text depends on whether the device is the security system or a camera
        TextView header = headerView;
        android.support.v4.media.MediaHolder controller = this.modeController;
        controller.iconUri = appContext.getContext();
        String ruleName = GeofenceRuleHolder.getInstance().ruleName;
        controller.description = ruleName;
        Log.e("device type", ruleName);
        // Rendered as legacy HTML: the schedule title is formatted with the mode title and either
        // the smart home security settings text, when the rule name equals the security string, or
        // the camera security settings text otherwise.
        header.setText(Html.fromHtml(((String) controller.description).equalsIgnoreCase(((Context) controller.iconUri).getString(R.string.security))
                ? String.format(((Context) controller.iconUri).getString(R.string.edit_geofence_schedule_title),
                ((Context) controller.iconUri).getString(android.support.v4.media.MediaHolder.getModeTitleRes(mode)),
                ((Context) controller.iconUri).getString(R.string.smart_home_security_settings))
                : String.format(((Context) controller.iconUri).getString(R.string.edit_geofence_schedule_title),
                ((Context) controller.iconUri).getString(android.support.v4.media.MediaHolder.getModeTitleRes(mode)),
                ((Context) controller.iconUri).getString(R.string.camera_security_settings)), Html.FROM_HTML_MODE_LEGACY));

        // Update the geofence header
        ((BaseActivity) getActivity()).updateActionBar(firstPlaceholder, secondPlaceholder);

        // Update the apt mode text
        modeTextView.setText( SecurityMode.getGeofenceTypeName( mode.name() ).getResponseType() );

        // Update camera title
        cameraTitleView.setText( geofenceName );
    }

    /**
     * Maps the rule id to a mode, refreshes the header and the mode icon, reads that mode's
     * privacy state from the rule schema and sets modeIndex, then stores the setting back in the
     * holder and shows it.
     */
    public final void updateModeUi()
    {
        String ruleId = GeofenceRuleHolder.getInstance().ruleId;
        String cameraSetting = GeofenceRuleHolder.getInstance().description;
        // An id that maps to none of the three cases matches no branch, leaving modeIndex as it
        // was and the stored description as the setting.
        SecurityMode mode = SecurityMode.getGeofenceTypeName( ruleId );
        switch ( mode )
        {
            case HOME:
                updateGeofenceHeader( SecurityMode.HOME );

                modeTextView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_geofence_home, 0, 0 );

                // Get the camera security setting value and update the ui
                cameraSetting = modeController.getPrivacyStateText( SecurityMode.HOME, RuleSchemaModel.getInstance() );
                modeIndex = 1;
                break;

            case AWAY:
                updateGeofenceHeader( SecurityMode.AWAY );

                modeTextView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_geofence_away, 0, 0 );

                // Get the camera security setting value and update the ui
                cameraSetting = modeController.getPrivacyStateText( SecurityMode.AWAY, RuleSchemaModel.getInstance() );
                modeIndex = 0;
                break;

            case NIGHT:
                updateGeofenceHeader( SecurityMode.NIGHT );

                modeTextView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_geofence_night, 0, 0 );

                // Get the camera security setting value and update the ui
                cameraSetting = modeController.getPrivacyStateText( SecurityMode.NIGHT, RuleSchemaModel.getInstance() );
                modeIndex = 2;
                break;
        }

        // Store the camera setting
        GeofenceRuleHolder.getInstance().description = cameraSetting;

        // Security devices show the setting as text with a camera icon that starts as off and
        // changes to on only for a non-null setting equal to the on string, ignoring case; other
        // devices select the privacy option tagged with the setting.
        if (deviceType.equalsIgnoreCase(getString(R.string.security))) {
            // Update the ui
            cameraStatusView.setText(String.format(getString(R.string.camera_status), cameraSetting));

            cameraStatusView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_geofence_camera_off, 0, 0);
            if (cameraSetting != null && cameraSetting.equalsIgnoreCase(getString(R.string.list_item_switch_on))) {
                cameraStatusView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_geofence_camera_on, 0, 0);
            }
        }
        else {
            if (cameraSetting != null && cameraSetting.equalsIgnoreCase(getString(R.string.list_item_switch_on))) {
                cameraOn = true;
            }

            privacyPanel.selectByTag(cameraSetting);
        }

    }

    /**
     * Created with the fragment itself, so it exists before initUI registers it on the privacy
     * panel.
     */
    public final DialogActionHandler changeListener = new DialogActionHandler( this, 3);

    /**
     * The whole OR chain is the ternary's condition: next is hidden once skipFlag is true, the
     * fence is enabled or notifyOnExit is set. For example, skipFlag false, no fence values and
     * notifyOnExit false give VISIBLE.
     */
    @Override
    public final int getNextButtonVisibility() {

        boolean isGeofenceEnabled = false;

        if (fenceValues != null) {
            isGeofenceEnabled = fenceValues.isFenceEnabled;
        }

        return skipFlag || isGeofenceEnabled ||
                GeofenceRuleHolder.getInstance().notifyOnExit ? View.GONE : View.VISIBLE;
    }

    /**
     * Previous shows only when notifyOnExit is false and the rule is either night, or home with
     * the rule name matching the literal "Security", ignoring case.
     */
    @Override
    public final int getPreviousButtonVisibility() {

        if (skipFlag) {
            return View.GONE;
        }

        String ruleId = GeofenceRuleHolder.getInstance().ruleId;

        return !GeofenceRuleHolder.getInstance().notifyOnExit && (ruleId.equalsIgnoreCase(SecurityMode.NIGHT.name()) ||
                (GeofenceRuleHolder.getInstance().ruleName.equalsIgnoreCase("Security") && ruleId.equalsIgnoreCase(SecurityMode.HOME.name()))) ? View.VISIBLE : View.GONE;
    }

    /**
     * Gives skip_home for a home rule and skip_sleep for any other rule whenever the fence is
     * known and disabled or notifyOnExit is false; with no fence values and notifyOnExit true it
     * falls back to the base label. onPreviousButtonClicked picks its branch from this value, so
     * changing these ids changes behaviour.
     */
    @Override
    public final int getPreviousButtonTextResId() {

        if ((fenceValues != null && !fenceValues.isFenceEnabled) || !GeofenceRuleHolder.getInstance().notifyOnExit) {
            if (GeofenceRuleHolder.getInstance().ruleId.equalsIgnoreCase(SecurityMode.HOME.name())) {
                return R.string.skip_home;
            }
            else {
                return R.string.skip_sleep;
            }
        }

        return super.getPreviousButtonTextResId();
    }

    /**
     * Save under the same fence and notifyOnExit conditions that hide the next button, next
     * otherwise; skipFlag does not affect the label.
     */
    @Override
    public final int getNextButtonTextResId() {

        boolean isGeofenceEnabled = false;

        if (fenceValues != null) {
            isGeofenceEnabled = fenceValues.isFenceEnabled;
        }

        return isGeofenceEnabled || GeofenceRuleHolder.getInstance().notifyOnExit ? R.string.save : R.string.next;
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.switch_camera_setting;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    /**
     * INVISIBLE, which keeps the link's space in the layout, when the fence is enabled,
     * notifyOnExit is set, skipFlag is true or the rule is away; VISIBLE otherwise.
     */
    @Override
    public final int getLinkTextViewVisibility() {

        String ruleId = GeofenceRuleHolder.getInstance().ruleId;
        boolean isGeofenceEnabled = false;

        if (fenceValues != null) {
            isGeofenceEnabled = fenceValues.isFenceEnabled;
        }

        return isGeofenceEnabled || GeofenceRuleHolder.getInstance().notifyOnExit || skipFlag ||
                ruleId.equalsIgnoreCase(SecurityMode.AWAY.name()) ? View.INVISIBLE : View.VISIBLE;
    }

    /**
     * Every path calls modeController.updateRuleSchema before the base handler. An active rule is turned off, and
     * c is called with the old index first and then with 2.
     */
    @Override
    public final boolean onNextButtonClicked() {

        // With an active rule, the schema is written for the current index once the rule is off,
        // and then again for index 2 after the rule id becomes the sleep string.
        if (GeofenceRuleHolder.getInstance().isActive) {
            // Turn off the rule
            GeofenceRuleHolder.getInstance().isActive = false;
            modeController.updateRuleSchema(modeIndex);

            // Switch to the night mode
            modeIndex = 2;
            GeofenceRuleHolder.getInstance().ruleId = getString(R.string.status_sleep);
            modeController.updateRuleSchema(modeIndex);
        }
        else {
            // Otherwise the schema is written for the current index either way; a pending
            // notifyOnEntry is cleared first, so that write sees it false.
            if (GeofenceRuleHolder.getInstance().notifyOnEntry) {
                GeofenceRuleHolder.getInstance().notifyOnEntry = false;

                // Update our Schedule accordingly
                modeController.updateRuleSchema(modeIndex);
            }
            else {
                modeController.updateRuleSchema(modeIndex);
            }
        }

        // The base handler runs only after the schema writes above.
        return super.onNextButtonClicked();
    }

    /**
     * Acts only when notifyOnExit is set: an active rule is turned off, marked with notifyOnEntry
     * and moved to night with the camera off, while a pending notifyOnEntry is instead cleared. In
     * each case the schema is written for the resulting modeIndex.
     */
    @Override
    public final boolean onBackPressed()
    {
        if ( GeofenceRuleHolder.getInstance().notifyOnExit )
        {
            // Turn off the rule now
            if ( GeofenceRuleHolder.getInstance().isActive )
            {
                GeofenceRuleHolder.getInstance().isActive = false;

                // Update our current state
                GeofenceRuleHolder.getInstance().notifyOnEntry = true;

                // Switch to the night mode with the camera off
                modeIndex = 2;
                GeofenceRuleHolder.getInstance().description = getString(R.string.list_item_switch_off);
                GeofenceRuleHolder.getInstance().ruleId = getString(R.string.status_sleep);
                modeController.updateRuleSchema(modeIndex);
            }
            else if ( GeofenceRuleHolder.getInstance().notifyOnEntry )
            {
                GeofenceRuleHolder.getInstance().notifyOnEntry = false;

                // Update our Schedule accordingly
                modeController.updateRuleSchema(modeIndex);
            }
            else
            {
                modeController.updateRuleSchema( modeIndex );
            }
            // When opened from the geofence screen, the activity back stack is popped and the
            // press is reported as handled, skipping the base handler; this needs an attached
            // activity.
            if(fromGeofence){
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                supportFragmentManager.popBackStack();
                return true;
            }
        }
        return super.onBackPressed();
    }

    /**
     * Chooses the action from the previous button's label, so it follows the rules in
     * getPreviousButtonTextResId.
     */
    @Override
    public final boolean onPreviousButtonClicked() {
        // Skip home turns the rule on and sets notifyOnEntry, writes the schema for the current
        // index, then sets the rule id to the sleep string and writes it for index 2 before moving
        // to the next step.
        if (getPreviousButtonTextResId() == R.string.skip_home) {
            // Turn on the rule now
            GeofenceRuleHolder.getInstance().isActive = true;

            // Update our current state
            GeofenceRuleHolder.getInstance().notifyOnEntry = true;

            // Update our Schedule accordingly
            modeController.updateRuleSchema(modeIndex);

            // Switch to the night mode
            modeIndex = 2;
            GeofenceRuleHolder.getInstance().ruleId = getString(R.string.status_sleep);
            modeController.updateRuleSchema(modeIndex);

            return navigateToNext();
        }
        else if (getPreviousButtonTextResId() == R.string.skip_sleep) {
            // Update our current state
            GeofenceRuleHolder.getInstance().notifyOnEntry = true;

            // Update our Schedule accordingly
            modeController.updateRuleSchema(modeIndex);

            // Skip sleep only sets notifyOnEntry and writes the schema for the current index
            // before moving on.
            return navigateToNext();
        }

        // Any other label keeps the base behaviour.
        return super.onPreviousButtonClicked();
    }

    @Override
    public final boolean isAddToBackStack() {
        return true;
    }

    /**
     * Binds every view that updateModeUi and updateGeofenceHeader write to, so it must run before
     * them, and attaches changeListener to the privacy panel.
     */
    public final void initUI(View view) {
        // Initialize the ui elements
        headerView = (LyricTextView) view.findViewById(R.id.mode_chooser_header);
        timePickerLayout = (LinearLayout) view.findViewById(R.id.fragment_edit_schedule_time_picker_view);

        deviceDetailsLayout = view.findViewById(R.id.device_details_container);
        cameraToggleLayout = view.findViewById(R.id.camera_toggle_layout);

        linkTextView = (LyricTextView) view.findViewById(R.id.horizontal_link_text);

        modeTextView = (LyricTextView) view.findViewById(R.id.mode_text);
        cameraStatusView = (LyricTextView) view.findViewById(R.id.camera_status);
        cameraTitleView = (LyricTextView) view.findViewById(R.id.camera_device_title);

        privacyPanel = (OptionPanePanel) view.findViewById(R.id.privacy_panel);

        // The timer layout is hidden
        timePickerLayout.setVisibility(View.GONE);

        // The link to the device setting is hidden
        linkTextView.setVisibility(View.GONE);
        privacyPanel.setOnChangeListener( changeListener );
    }

    /**
     * Collects the state that the view and button methods read: device id, shared controller,
     * device type, fromGeofence flag, fence values and device name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String lsDeviceIdInternal = DiySetupState.mSharedInstance.mDeviceID;
        deviceId = lsDeviceIdInternal;

        // Create the shared controller on first use
        if (android.support.v4.media.MediaHolder.instance == null) {
            // Built once with 4, then reused by later instances of this fragment while the static
            // field stays set.
            android.support.v4.media.MediaHolder.instance = new android.support.v4.media.MediaHolder(4);
        }
        modeController = android.support.v4.media.MediaHolder.instance;
        deviceType = GeofenceRuleHolder.getInstance().ruleName;

        // The flag keeps its false default when there are no arguments or the key is absent.
        if (getArguments() != null && getArguments().containsKey("com.honeywell.granite.framework.from_geofence")) {
            fromGeofence = getArguments().getBoolean("com.honeywell.granite.framework.from_geofence");
        }


        // Get hold of the geofence
        LyricGeofence geofence = LocationManager2.INSTANCE.getGeofence(deviceId);

        if (geofence != null) {
            fenceValues = geofence.values;
        }

        // The device id is only set here for cameras
        if ((GeofenceRuleHolder.getInstance().deviceId == null) && deviceType.equalsIgnoreCase(getString(R.string.camera))) {

            // An id already in the holder is kept, so the device name below is looked up by the
            // holder's id, which may differ from this fragment's deviceId.
            GeofenceRuleHolder.getInstance().deviceId = deviceId;
        }

        // The entry stored under that id is cast to ClipCollection; its name feeds the camera
        // title and the upper-cased subtitle.
        geofenceName = ((ClipCollection) ClipBinder.INSTANCE.getByKey( GeofenceRuleHolder.getInstance().deviceId )).name;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.fragment_mode_geofence, container, false);

        // initUI binds the views that updateModeUi then writes to.
        initUI(view);

        // Update the ui accordingly
        updateModeUi();
        updateActivityUI();

        return view;
    }

}
