/*
 * Builds the rows of the hidden settings list from an array of HiddenSetting constants, choosing a
 * layout per constant. getView switches on the constant: the two server rows host spinners backed
 * by EndpointAdapter and restore a saved selection from SharedPrefManager, while most others
 * become checkbox rows whose state comes from FeatureFlags or a stored int. The activity's
 * initialized field decides, row by row, between a placeholder and the real content. The
 * TellaRoActivity supplies listeners and receives the spinner and EditText fields the rows create.
 */
package tellaro;

import app.airfilter.DispatchingClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.solnetro.granite.graniteui.presentation.activity.login.TellaRoActivity;
import app.features.FeatureFlags;
import support.Preconditions;

public final class HiddenSettingsAdapter extends ArrayAdapter {

    public static final int BASE_VIEW_TYPE = 0;
    /**
     * Used both ways: rows read initialized and listener fields from it and store the base URL
     * field, the Titan spinner and the timeout field back into it.
     */
    public final TellaRoActivity activity;

    /**
     * Passes 0 as ArrayAdapter's layout resource because every row is inflated here; objects
     * supplies the rows and their order.
     */
    public HiddenSettingsAdapter(final TellaRoActivity activity, final Context context, final HiddenSetting[] objects) {
        super(context, 0, objects);
        Preconditions.checkParameterIsNotNull(context, "context");
        Preconditions.checkParameterIsNotNull(objects, "objects");

        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per constant, so the list only hands getView a recycled convertView built
        // for the same constant; this lets the spinner rows reuse their layout without checking
        // it, while rows that swap between placeholder and content still check.
        return HiddenSetting.values().length;
    }

    @Override
    public int getItemViewType(final int position) {
        final HiddenSetting item = (HiddenSetting) getItem(position);
        Preconditions.checkNotNull(item);

        // For example, a TITAN_SERVER_URL item has ordinal 1, so its rows are recycled only among
        // other view-type-1 rows.
        return item.ordinal();
    }

    /**
     * Builds a checkbox row from the platform's simple_list_item_multiple_choice layout, whose
     * text1 view is a CheckedTextView; the label comes from the item's display text resource and
     * isOn sets the check mark. A non-null convertView must be a row of this layout, or the cast
     * to CheckedTextView fails.
     */
    public final View createItemView(final int pos, final boolean isOn, View convertView, ViewGroup parent) {
        View view = null;
        CheckedTextView textView = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final HiddenSetting item = (HiddenSetting) getItem(pos);
        view = convertView;
        Preconditions.checkNotNull(view);
        final View textSource = view.findViewById(android.R.id.text1);
        Preconditions.checkNotNullExpressionValue(textSource, "view!!.findViewById(android.R.id.text1)");
        textView = (CheckedTextView) textSource;
        final Context context = this.getContext();
        Preconditions.checkNotNull(item);
        textView.setText(context.getString(item.getDisplayTextId()));
        textView.setChecked(isOn);
        return convertView;
    }

    public final View createFlaggedView(int pos, boolean isOn, View convertView, ViewGroup parent) {
        // Before initialization the row is a placeholder; afterwards a recycled placeholder, which
        // has no text1 view, is dropped by passing null, so createItemView inflates a fresh
        // checkbox row rather than casting a view without text1.
        if (activity.initialized) {
            return createItemView(pos, isOn,
                    convertView != null && convertView.findViewById(android.R.id.text1) == null ? null : convertView, parent);
        } else {
            return createEmptyView(convertView, parent);
        }
    }

    /**
     * Any non-null convertView is returned unchanged, so callers that may hold a different layout
     * pass null, as the VIEW_MORE case does.
     */
    public final View createEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.hidden_settings_empty_view, parent, false);
        }

        Preconditions.checkNotNull(convertView);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preconditions.checkParameterIsNotNull(parent, "parent");

        HiddenSetting hiddenSetting = (HiddenSetting) getItem(position);
        // Switching on a null enum would throw NullPointerException, so a null item skips the
        // switch.
        if (hiddenSetting == null) {
            return createItemView(position, true, convertView, parent);
        }

        switch (hiddenSetting) {
            case CHIL_SERVER_URL:
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.getContext())
                            .inflate(R.layout.layout_server_spinner, parent, false);
                }

                Preconditions.checkNotNull(convertView);
                View chilView = convertView.findViewById(R.id.server_env_text);
                Preconditions.checkNotNullExpressionValue(chilView, "convertView!!.findViewById(R.id.server_env_text)");
                ((TextView) chilView).setText(R.string.title_Select_Env);
                chilView = convertView.findViewById(R.id.server_spinner);
                Preconditions.checkNotNullExpressionValue(chilView, "convertView.findViewById(R.id.server_spinner)");
                Spinner serverSpinner = (Spinner) chilView;
                // Mode 0 makes this spinner list ServerEndpoint entries; a new adapter is attached
                // on every bind, replacing the one on a recycled row.
                EndpointAdapter chilAdapter = new EndpointAdapter(0);
                serverSpinner.setOnItemSelectedListener(activity.listAdapterListener);
                serverSpinner.setAdapter(chilAdapter);
                SharedPrefManager prefManager = SharedPrefManager.getInstance();
                // The spinner's stored position is read under the WebServerUrlPos key;
                // setSelection indexes the adapter just attached.
                int savedPosition = prefManager.getInt(0, "SharedPrefManager.WebServerUrlPos");
                serverSpinner.setSelection(savedPosition);
                // Only the reference to this EditText goes to the activity; nothing here fills it.
                activity.baseUrlField = (EditText) convertView.findViewById(R.id.server_url_text);
                break;
            case TITAN_SERVER_URL:
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.getContext())
                            .inflate(R.layout.layout_server_spinner, parent, false);
                }

                Preconditions.checkNotNull(convertView);
                View titanTitle = convertView.findViewById(R.id.server_env_text);
                Preconditions.checkNotNullExpressionValue(titanTitle, "view!!.findViewById(R.id.server_env_text)");
                ((TextView) titanTitle).setText(R.string.title_Select_titan_Env);
                // Unlike the CHIL_SERVER_URL row, this spinner is stored on the activity and each
                // step is guarded, so a layout without server_spinner leaves activity.spinner null
                // and the row shows only its title.
                activity.spinner = (Spinner) convertView.findViewById(R.id.server_spinner);
                // Any mode other than 0 makes EndpointAdapter list ApiEndpoint entries.
                EndpointAdapter titanAdapter = new EndpointAdapter(1);


                if (activity.spinner != null) {
                    activity.spinner.setOnTouchListener(activity.menuHelper);
                }

                if (activity.spinner != null) {
                    activity.spinner.setOnItemSelectedListener(activity.settingsItems);
                }

                if (activity.spinner != null) {
                    activity.spinner.setAdapter(titanAdapter);
                }

                if (activity.spinner != null) {
                    // The selection is kept under its own key, separate from the CHIL_SERVER_URL
                    // row's position.
                    activity.spinner.setSelection(SharedPrefManager.getInstance()
                            .getInt(0, "SharedPrefManager.TitanWebServerUrlPos.Upgrade_4.9"));
                }
                break;
            case PRO_DATA_SHARING_CONSENT:
                // Shown checked every time, with no flag read and no placeholder check.
                return this.createItemView(position, true, convertView, parent);
            case PREF_ENABLE_JASPER_TITAN_MIGRATION:
                return createFlaggedView(position, FeatureFlags.isEnableJasperTitanMigration(), convertView, parent);
            case PREF_ENABLE_USER_MIGRATION:
                // Checked only when the stored int equals 1; any other value, such as 0 or 2,
                // shows unchecked.
                return this.createItemView(position,
                        SharedPrefManager.getInstance().getInt(0, "PREF_ENABLE_USER_MIGRATION") == 1, convertView, parent);
            case SHOW_SIGNALR_EVENTS:
                return createFlaggedView(position, FeatureFlags.isShowSignalrEvents(), convertView, parent);
            case SHOW_GEO_LOCATION_NOTIFICATIONS:
                return createFlaggedView(position, FeatureFlags.isShowGeoLocationNotifications(), convertView, parent);
            case SHOW_PUSH_NOTIFICATIONS:
                return createFlaggedView(position, FeatureFlags.isShowPushNotifications(), convertView, parent);
            // These rows call createItemView directly, so their checkbox shows even before the
            // activity is initialized.
            case ENABLE_PIN_AUTH:
                return createItemView(position, FeatureFlags.isEnablePinAuth(), convertView, parent);
            case DISPLAY_IRI_NUMBER:
                return createItemView(position, FeatureFlags.isDisplayIriNumber(), convertView, parent);
            case SHOW_STORM_12_TERMINAL:
                return createItemView(position, FeatureFlags.isShowStorm12Terminal(), convertView, parent);
            case ENABLE_KOTLIN:
                return createItemView(position, FeatureFlags.isEnableKotlin(), convertView, parent);
            case USER_DETAILS_QR:
                return createItemView(position, FeatureFlags.isUserDetailsQr(), convertView, parent);
            case EVRILIX:
                return createItemView(position, FeatureFlags.isEvrilix(), convertView, parent);
            case SHOW_SOUND_DETECTION:
                return createFlaggedView(position, FeatureFlags.isShowSoundDetection(), convertView, parent);
            case FLYCATCHER_T9_PLUS:
                return createItemView(position, FeatureFlags.isFlycatcherT9Plus(), convertView, parent);
            case APP_STATUS_API_TESTING:
                return createItemView(position, FeatureFlags.isAppStatusApiTesting(), convertView, parent);
            case SHOW_CAMERA_RESET_WIFI:
                // As with user migration, only a stored value of exactly 1 shows the row checked.
                return createFlaggedView(position,
                        SharedPrefManager.getInstance().getInt(0, "PREF_CAMERA_RESET_WIFI") == 1, convertView, parent);
            case SHOW_SKIP_ADVANCE_ZWAVE:
                return createFlaggedView(position, FeatureFlags.isShowSkipAdvanceZwave(), convertView, parent);
            case CAMERA_COMMTASK_TIMEOUT:
                // The timeout field appears only after initialization; before that the row is a
                // placeholder, which a recycled row replaces with the field's layout.
                if (activity.initialized) {
                    // A recycled placeholder has no timeout_hidden view and is replaced, so the
                    // timeout field is always looked up in the hidden_settings_edittext_view
                    // layout.
                    if (convertView == null || convertView.findViewById(R.id.timeout_hidden) == null) {
                        convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.hidden_settings_edittext_view, parent, false);
                    }

                    Preconditions.checkNotNull(convertView);
                    activity.timeoutField = (EditText) convertView.findViewById(R.id.timeout_hidden);
                } else {
                    return createEmptyView(convertView, parent);
                }
                break;
            case VIEW_MORE:
                // The view more link shows only before initialization; afterwards a recycled row
                // still holding view_more_text_view is dropped by passing null, so the empty
                // layout is inflated instead.
                if (activity.initialized) {
                    return createEmptyView(
                            convertView != null && convertView.findViewById(R.id.view_more_text_view) != null ? null : convertView, parent);
                }

                if (convertView == null) {
                    convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.hidden_settings_view_more_text_view, parent, false);
                }

                Preconditions.checkNotNull(convertView);
                TextView viewMoreText = (TextView) convertView.findViewById(R.id.view_more_text_view);

                if (viewMoreText != null) {
                    // A new listener carrying 5 and the activity is attached on each bind,
                    // replacing the one on a recycled row.
                    viewMoreText.setOnClickListener(new DispatchingClickListener(5, activity));
                }
                break;
            case SHOW_DAS_PRO_ENROLLMENT:
                return createFlaggedView(position, FeatureFlags.isShowDasProEnrollment(), convertView, parent);
            case DISABLE_ZALLATOR:
                return createFlaggedView(position, FeatureFlags.isDisableMegaGet(), convertView, parent);
            case SHOW_APP_PERFORMANCE_LOGS:
                return createFlaggedView(position, FeatureFlags.isShowAppPerformanceLogs(), convertView, parent);
            case ENABLE_GEO_FENCE_LOGS:
                return createFlaggedView(position, FeatureFlags.isEnableGeoFenceLogs(), convertView, parent);
            case INCREASE_APP_LOG_SIZE:
                // A placeholder whatever the initialization state.
                return createEmptyView(convertView, parent);
            case SHOW_DEVICE_LEVEL_GEOFENCE:
                return createFlaggedView(position, FeatureFlags.isShowDeviceLevelGeofence(), convertView, parent);
            case LOCALYTICS_MESSAGE:
                // Unlike the other stored flags, 1 is passed as the first getInt argument; the row
                // is checked only when the value read equals 1.
                return createFlaggedView(position,
                        SharedPrefManager.getInstance().getInt(1, "PREF_ENABLE_LOCALYTICS_MESSAGE") == 1, convertView, parent);
            case SEND_APP_PERFORMANCE_LOGS:
                // Drawn unchecked on every bind; nothing is read to set it.
                return createFlaggedView(position, false, convertView, parent);
            case SIGNAL_RMS_CLIENT:
                return createFlaggedView(position, FeatureFlags.isSignalRmsClient(), convertView, parent);
            case FORCE_CRASH:
                // Like SEND_APP_PERFORMANCE_LOGS, this row is always unchecked once initialized.
                return this.createFlaggedView(position, false, convertView, parent);
            case DELETE_CONN_SERVICE:
                return createFlaggedView(position, FeatureFlags.isDeleteConnService(), convertView, parent);
            default:
                // Every current constant has its own case, so this is reached only by a constant
                // without one, which gets a checked row.
                return createItemView(position, true, convertView, parent);
        }

        // Only the two spinner cases, the initialized timeout case and the pre-initialization view
        // more case arrive here, each returning the row it filled.
        return convertView;
    }
}
