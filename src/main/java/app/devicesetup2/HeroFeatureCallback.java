/*
 * Turns the result of a device-features request into an event on the owning SetupViewModel's
 * liveData. onData converts the response into a DeviceFeaturesList or a FeaturesList, onSuccess
 * passes the api type on, and onError passes on the error's message. Each path posts only when
 * SetupViewModel.isTestModeDisabled(viewModel) is true, and kind appears only in the log lines.
 */
package app.devicesetup2;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetCustomInfoResponse;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetFeaturesResponse;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetHeroFeatureResponse;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetSupportedFeatures;

import app.devicefeatures.HeroFeatures;
import app.devicefeatures.SupportedFeatures;
import app.error.HasReadableName;
import feature.model.CustomInfo;
import feature.model.DeviceFeatures;
import feature.model.DeviceFeaturesList;
import feature.model.EventGetError;
import feature.model.EventUpdateSuccess;
import feature.model.Features2;
import feature.model.FeaturesList;
import logging.Logger2;
import network.ErrorResponse;

/**
 * Hands the hero feature calls' results to a SetupViewModel's liveData: kind 0 is the request for
 * the features a device type supports (a DeviceFeaturesList), kind 1 the request for the features
 * a device has set up, with their status (a FeaturesList). Results are posted only while test mode
 * is off, like the other view models' callbacks.
 */
public final class HeroFeatureCallback implements RequestCallback {
    private static final String TAG = "HeroFeatureCallback";

    public final SetupViewModel viewModel;
    public final int kind;

    public HeroFeatureCallback(SetupViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onData(EmptyResponse response) {
        Logger2.debug(TAG, "onData kind " + kind);
        // Stays null when the response is neither SupportedFeatures nor HeroFeatures, so such a
        // response still posts an EventUpdateSuccess that carries null.
        Object content = null;
        // The branch is chosen by the response's runtime type, not by kind.
        if (response instanceof SupportedFeatures) {
            DeviceFeaturesList list = new DeviceFeaturesList();
            GetSupportedFeatures[] features = ((SupportedFeatures) response).getFeatures();
            // A null array leaves the list empty, so a response with no features posts an empty
            // DeviceFeaturesList rather than null.
            if (features != null) {
                for (GetSupportedFeatures feature : features) {
                    // Each supported feature becomes one DeviceFeatures, in array order;
                    // duplicates are kept.
                    list.items.add(new DeviceFeatures(feature.getFeatureId(), feature.getFeatureName(),
                            feature.getEntityModuleId(), feature.getDeviceTypeId()));
                }
            }
            content = list;
        } else if (response instanceof HeroFeatures) {
            FeaturesList list = new FeaturesList();
            GetHeroFeatureResponse features = ((HeroFeatures) response).getFeatures();
            // A null wrapper gives an empty FeaturesList; the inner list from getFeatures() is
            // iterated without a null check.
            if (features != null) {
                for (GetFeaturesResponse feature : features.getFeatures()) {
                    GetCustomInfoResponse info = feature.getCustomInfo();
                    // Custom info is copied only when the feature has it; otherwise the Features2
                    // carries null.
                    CustomInfo customInfo = info == null ? null : new CustomInfo(info.getRemind(), info.getRemindOn());
                    list.items.add(new Features2(feature.getFeatureId(), feature.getFeatureName(),
                            feature.getStatus(), customInfo));
                }
            }
            content = list;
        }
        // When the check fails, the converted list is dropped and nothing reaches the view model.
        if (SetupViewModel.isTestModeDisabled(viewModel)) {
            viewModel.liveData.postValue(new EventUpdateSuccess(content));
        }
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
        Logger2.debug(TAG, "onSuccess kind " + kind);
        if (SetupViewModel.isTestModeDisabled(viewModel)) {
            viewModel.liveData.postValue(new EventUpdateSuccess(apiType));
        }
    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse error) {
        // A null error still posts an EventGetError, with a null message.
        String message = error != null ? error.message : null;
        Logger2.error(TAG, "onError " + message);
        if (SetupViewModel.isTestModeDisabled(viewModel)) {
            viewModel.liveData.postValue(new EventGetError(message));
        }
    }
}
