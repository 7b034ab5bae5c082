/*
 * Lists the hidden settings in display order, each paired with the string resource shown as its
 * label; HiddenSettingsAdapter receives an array of these constants, uses each one's ordinal as
 * its row view type and shows its resource as the row text.
 */
package tellaro;

import com.honeywell.android.lyric.R;

/**
     * Each individual displayed hidden setting
     */
    public enum HiddenSetting {
        /**
         * Declaration order matters: ordinal() becomes the adapter's view type and values().length
         * its view type count, so adding, removing or reordering constants changes both.
         */
        CHIL_SERVER_URL(R.string.fragment_hidden_settings_item_web_server),
        TITAN_SERVER_URL(R.string.title_Select_titan_Env),

        ENABLE_PIN_AUTH(R.string.enable_pin_auth_feature),
        SHOW_STORM_12_TERMINAL(R.string.fragment_hidden_settings_enable_storm_12_terminal),
        DISPLAY_IRI_NUMBER(R.string.fragment_hidden_settings_enable_display_iri_number),
        ENABLE_KOTLIN(R.string.fragment_hidden_settings_Kotlin),
        USER_DETAILS_QR(R.string.user_details_qr_tweak),
        APP_STATUS_API_TESTING(R.string.app_status_api_testing_tweak),
        FLYCATCHER_T9_PLUS(R.string.flycatcher_t9_plus),
        EVRILIX(R.string.app_evrilix_tweak),
        PRO_DATA_SHARING_CONSENT(R.string.fragment_hidden_settings_pro_data_sharing_consent),
        PREF_ENABLE_USER_MIGRATION(R.string.enable_user_migration),
        VIEW_MORE(R.string.fragment_hidden_settings_view_more),
        INCREASE_APP_LOG_SIZE(R.string.increase_app_log_size),

        SHOW_SIGNALR_EVENTS(R.string.fragment_hidden_settings_show_signalr_notifications),
        SHOW_GEO_LOCATION_NOTIFICATIONS(R.string.fragment_hidden_settings_show_geofence_local_notifications),
        SHOW_PUSH_NOTIFICATIONS(R.string.fragment_hidden_settings_show_push_notifications),
        SHOW_SKIP_ADVANCE_ZWAVE(R.string.fragment_hidden_settings_skip_zwave_advance),
        SHOW_SOUND_DETECTION(R.string.fragment_hidden_settings_enable_sound_detection),
        SHOW_CAMERA_RESET_WIFI(R.string.enable_camera_reset_wifi),
        CAMERA_COMMTASK_TIMEOUT(R.string.fragment_hidden_settings_edit_camera_timeout),
        SHOW_DAS_PRO_ENROLLMENT(R.string.fragment_hidden_settings_enable_das_pro_enrollment),
        DISABLE_ZALLATOR(R.string.fragment_hidden_settings_disable_zallator),
        SHOW_APP_PERFORMANCE_LOGS(R.string.fragment_hidden_settings_enable_app_performance),
        SEND_APP_PERFORMANCE_LOGS(R.string.fragment_hidden_settings_send_performance_logs),
        ENABLE_GEO_FENCE_LOGS(R.string.fragment_hidden_settings_enable_geo_fence_logs),
        SHOW_DEVICE_LEVEL_GEOFENCE(R.string.enable_device_level_geofence),
        FORCE_CRASH(R.string.fragment_enable_force_crash),
        SIGNAL_RMS_CLIENT(R.string.enable_signal_rms_client),
        DELETE_CONN_SERVICE(R.string.enable_delete_conn_device),
        LOCALYTICS_MESSAGE(R.string.enable_localytics_message),
        /**
         * Each constant currently has its own case in HiddenSettingsAdapter.getView; a constant
         * added without one falls to that method's default and is shown as an always-checked row.
         */
        PREF_ENABLE_JASPER_TITAN_MIGRATION(R.string.enable_jasper_titan_migration);

        /**
         * Set once per constant from the resource id in its declaration; both getters below return
         * this same value.
         */
        private final int displayTextResId;

        /**
         * @returns the resource Id for the text that should be displayed for the setting
         */
        public final int getDisplayTextId() {
            return this.displayTextResId;
        }

        /**
         * Returns the same id as getDisplayTextId; the adapter's checkbox rows call
         * getDisplayTextId.
         */
        public final int getDisplayTextResId() {
            return this.displayTextResId;
        }

        private HiddenSetting(final int textResId) {
            this.displayTextResId = textResId;
        }
    }
