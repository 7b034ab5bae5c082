/*
 * Receives the outcome of a request and forwards it to two optional receivers, view and listener,
 * each checked for null before use. onData takes the EULA from a EulaResponseParser and passes its
 * id and text to the view. onError turns the raw error response into one LyricError and hands it
 * to both receivers. onSuccess only notifies the listener.
 */
package app.eula2;

import network.ErrorResponse;

import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.lyric.util.AppHelper;

import api.registration.RegistrationOperation;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.rootSettings.response.EULAResponse;

import app.callbacks4.IndexedErrorCallback;
import fensadex.ErrorListener;

import logging.Logger2;

import eula2.EulaResponseParser;

public final class EulaCallback implements RequestCallback {
    public IndexedErrorCallback view;
    public ErrorListener listener;

    @Override
    public final void onData(final EmptyResponse emptyResponse) {
        // Responses of any other type are dropped without a callback.
        if (emptyResponse instanceof EulaResponseParser) {
            EULAResponse eulaResponse = ((EulaResponseParser) emptyResponse).response;
            if (eulaResponse != null) {
                if (this.view != null) {
                    this.view.onIndexedError(eulaResponse.mEulaId, eulaResponse.mEulaText);
                }
            } else {
                // A parser holding no response becomes a "Server error" LyricError that goes to
                // the view only; the listener is not told.
                Logger2.logMessage("EULA text is null");
                if (this.view != null) {
                    this.view.onError(new LyricError("Server error", "EULA response is null"));
                }
            }
        }
    }

    @Override
    public final void onError(final HasReadableName HasReadableName, final ErrorResponse ErrorResponse) {
        Logger2.logTagged("a", "onFailure() errorResponse : " + ErrorResponse);
        // The error is built once, then sent to the listener through onError3 first and then to
        // the view.
        LyricError LyricError2 = AppHelper.buildLyricError(ErrorResponse, false);
        // The result of this check is not used.
        if (HasReadableName == RegistrationOperation.CHANGE_USER_PASSWORD &&
                LyricError2.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_INVALID_OLD_PASSWORD.getCode())) {
        }
        if (listener != null) {
            listener.onError3(LyricError2);
        }
        if (view != null) {
            view.onError(LyricError2);
        }
    }

    @Override
    public final void onSuccess(final HasReadableName api) {
        Logger2.logTagged("a", "onSuccess() : ApiType : " + api);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
