/*
 * Maps the SDK's numeric result codes to named states, each carrying a string resource id for the
 * message shown to the user. getErrorState looks a code up by scanning the constants in
 * declaration order.
 */
package app.livestream;

import com.honeywell.android.lyric.R;

/**
 * This is SDK error state.
 */
public enum LiveErrorState {

    /**
     * Also the fallback returned by getErrorState for any code not listed here.
     */
    HON_ERR_SUCCESS(0, R.string.activity_app_settings_and_info_title),
    HON_ERR_INVALID_JOB(-2, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_SIZE(-3, R.string.camera_garmetra_err_unable_to_stream_try_again),
    HON_ERR_PARSER(-5, R.string.camera_garmetra_err_unable_to_stream_try_again),
    HON_ERR_FORMAT(-6, R.string.camera_garmetra_err_unable_to_stream_try_again),
    HON_ERR_DEVICE_NOT_FOUND(-10, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_CLOUD_NOT_FOUND(-11, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_CLOUD_NO_RESPONSE(-12, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_DEVICE_FW_UPGRADING(-15, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_TUNNEL_CLOSED(-20, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_TUNNEL_OPENED(-21, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_TUNNEL_OPENING(-22, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_CONNECTION_FAILED(-24, R.string.camera_garmetra_err_unable_to_connect),
    HON_ERR_PASSWORD(-30, R.string.camera_garmetra_err_unable_to_stream),
    HON_ERR_CMD_NOT_SUPPORT(-31, R.string.camera_garmetra_err_unable_to_stream_try_again),
    HON_ERR_TOO_MANY(-32, R.string.camera_garmetra_err_too_many),
    HON_ERR_PRIVACY(-35, R.string.camera_off),
    HON_ERR_RELAY_CLOSED(-26, R.string.camera_tap_to_continue_live_feed),
    /**
     * Shares -37 with HON_ERR_FEED_URI; because lookup takes the first match in declaration order,
     * -37 always resolves to this constant.
     */
    HON_ERR_SETTINGS(-37, R.string.settings_error),
    HON_ERR_FEED_URI(-37, R.string.feed_uri_error),
    HON_ERR_JOB_RUNNING(-34, R.string.camera_garmetra_err_already_job_running);

    private int erroCode;
    private int message;

    LiveErrorState(int eCode, int msg) {
        this.erroCode = eCode;
        this.message = msg;
    }

    /**
     * This method returns the error mapped for the requested error code.
     *
     * @param erroCode Represents the error code to be used for extracting the error mapped.
     * @return errorState Represents the errorState mapped with the requested error code.
     */
    public static LiveErrorState getErrorState(int erroCode) {
        // Starting from success means an unknown code such as -99 yields HON_ERR_SUCCESS rather
        // than null.
        LiveErrorState errorState = LiveErrorState.HON_ERR_SUCCESS;
        for (LiveErrorState state : LiveErrorState.values()) {
            if (erroCode == state.getErrorCode()) {
                errorState = state;
                return errorState;
            }
        }
        return errorState;
    }

    public int getErrorCode() {
        return erroCode;
    }

    /**
     * Returns an Android string resource id, not text; it must be resolved through a Context.
     */
    public int getMessage() {
        return message;
    }
}
