/*
 * Reacts to ConnectionEvent values in two stages, selected by the type given at construction. With
 * type 0, it takes a user-preference FeaturesList: a non-empty list goes to the fragment as setup
 * items. An empty list starts a supported-hero-features request on a new SetupViewModel and
 * registers a type-1 observer on that model's liveData. With type 1, a non-empty
 * DeviceFeaturesList goes to the fragment as setup notices; otherwise it only logs.
 */
package app.tasks2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.analytics3.TitanStatDeviceLogic;
import app.api.HomeApiFacade;
import feature.model.ConnectionEvent;
import feature.model.DeviceFeaturesList;
import feature.model.EventUpdateSuccess;
import feature.model.FeaturesList;
import logging.Logger2;
import app.devicesetup2.HeroFeatureCallback;
import app.devicesetup2.SetupViewModel;

public final class HeroFeatureObserver implements Observer<Object> {
    public final int type;
    public final ThermostatFragment fragment;

    public HeroFeatureObserver(ThermostatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        ThermostatFragment fragment = this.fragment;
        switch (type) {
            // 0: user preferences result, 1: supported hero features result
            case 0:
                {
                    // The cast is unchecked; a null value passes it, fails the instanceof test and
                    // is ignored silently.
                    ConnectionEvent event = (ConnectionEvent) value;
                    if (event instanceof EventUpdateSuccess) {
                        Object content = ((EventUpdateSuccess) event).content;
                        if (content instanceof FeaturesList) {
                            FeaturesList featuresList = (FeaturesList) content;
                            if (featuresList.items.isEmpty()) {
                                // The device type goes into a static field before the request, so
                                // it is set process-wide and not only on this fragment.
                                TitanStatDeviceLogic.deviceModel = fragment.thermostat.deviceType;
                                SetupViewModel setupViewModel = new SetupViewModel();
                                HomeApiFacade homeApiFacade = new HomeApiFacade();
                                HeroFeatureCallback callback = new HeroFeatureCallback(setupViewModel, 0);
                                homeApiFacade.getSupportedHeroFeatures(setupViewModel.deviceCategory, callback, true);
                                // Binding to the view lifecycle detaches the type-1 observer when
                                // the fragment's view is destroyed.
                                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                                HeroFeatureObserver observer = new HeroFeatureObserver(fragment, 1);
                                setupViewModel.liveData.observe(viewLifecycleOwner, observer);
                            } else {
                                new SetupViewModel();
                                fragment.handlePreferences(SetupViewModel.buildSetupItems(featuresList, fragment.thermostat.deviceType));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Every type other than 0 lands here, not just 1.
                    ConnectionEvent event = (ConnectionEvent) value;
                    if (event instanceof EventUpdateSuccess) {
                        Object content = ((EventUpdateSuccess) event).content;
                        if (content instanceof DeviceFeaturesList) {
                            DeviceFeaturesList deviceFeaturesList = (DeviceFeaturesList) content;
                            if (!deviceFeaturesList.items.isEmpty()) {
                                new SetupViewModel();
                                fragment.handlePreferences(SetupViewModel.buildSetupNotices(deviceFeaturesList, fragment.thermostat.deviceType));
                            } else {
                                Logger2.debug("Hero feature flow not required");
                            }
                        }
                    } else {
                        // Here a non-success event is logged as an error, while in type 0 the same
                        // case is dropped without logging.
                        Logger2.error("r", "Unable to fetch user preferences.");
                    }
                    return;
                }
        }
    }
}
