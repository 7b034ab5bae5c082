package app.auth3;

import com.honeywell.granite.idaas.domain.model.TokenErrorResponse;

/**
 * Listener for the results of a token request
 */

public interface TokenListener {

    /**
     * Called when the token request is cancelled.
     */
    void onTokenCancel();

    /**
     * Notify user of & perform action while parsing token result
     *
     * @param errorCode error code
     * @param tokenError TokenErrorResponse object
     */
    void onTokenError(int errorCode, TokenErrorResponse tokenError);
}
