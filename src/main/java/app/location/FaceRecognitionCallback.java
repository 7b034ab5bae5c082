/*
 * Applies a face recognition configuration reply to the cached location. The caller must set
 * deviceId before the reply arrives, because onData looks the location up by it in
 * LocationManager2. The settings field is read only by onError.
 */
package app.location;

import app.model2.EnabledState;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.veldevio.parsing.ConfigurationResponseParser;
import app.geofence9.ScreenEventHandler;
import network.ErrorResponse;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.veldevio.response.ConfigurationResponse;

public final class FaceRecognitionCallback implements RequestCallback {
    @Override
    public final void onData(EmptyResponse baseResponse) {
        if (baseResponse instanceof ConfigurationResponseParser) {
            ConfigurationResponseParser configurationResponseParser = (ConfigurationResponseParser) baseResponse;
            LocationManager2 instance = LocationManager2.INSTANCE;
            // Nothing happens when no location matches deviceId, or when the reply carries no
            // configuration.
            LocationModel location = instance.findLocation(deviceId);
            if (location != null) {
                ConfigurationResponse configResponse = configurationResponseParser.response;
                if (configResponse != null) {
                    // Settings are created on demand so the face recognition flag has somewhere to
                    // go; an absent faceRecognition section leaves the current target untouched.
                    if (location.settings == null) {
                        location.settings = new ScreenEventHandler(9);
                    }
                    if (configResponse.faceRecognition != null) {
                        location.settings.target = new EnabledState(configResponse.faceRecognition.enabled, null);
                    }
                }
            }
        }
    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse networkErrorResponse) {
        // The built error is discarded, and nothing is built while settings is null.
        if (settings != null) {
            AppHelper.buildLyricError(networkErrorResponse, false);
        }
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
    }

    public String deviceId;
    public ScreenEventHandler settings;
}
