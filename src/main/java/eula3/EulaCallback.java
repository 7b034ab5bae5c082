/*
 * Reports the result of an EULA acceptance request to the ErrorListener in the public listener
 * field, which must be set before any callback runs. A plain success and the already-accepted
 * error code both reach listener.onSuccess(). Any other error is turned into a LyricError and
 * passed to onError3.
 */
package eula3;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import network.ErrorResponse;

import app.error.HasReadableName;
import app.error.PlatformErrorCode;

import app.lyric.util.AppHelper;

import fensadex.ErrorListener;

import logging.Logger2;

public final class EulaCallback implements RequestCallback {
    public ErrorListener listener;

    @Override
    public void onData(EmptyResponse data) {
        // onData only logs, and the listener is told nothing here; success reaches it through
        // onSuccess.
        Logger2.log("a", "onData");
    }

    @Override
    public void onError(HasReadableName request, final ErrorResponse data) {
        Logger2.log("a", "onFailure");
        // The built error's mCode is then compared case-insensitively with the platform code, so
        // "abc" and "ABC" count as the same code.
        LyricError lyricError = AppHelper.buildLyricError(data, false);
        // An EULA that was already accepted counts as success
        if (PlatformErrorCode.PLATFORM_USER_ALREADY_ACCEPTED_EULA.getCode().equalsIgnoreCase(lyricError.mCode)) {
            listener.onSuccess();
        } else {
            listener.onError3(lyricError);
        }
    }

    @Override
    public void onSuccess(HasReadableName request) {
        Logger2.log("a", "onSuccess");
        listener.onSuccess();
    }

}
