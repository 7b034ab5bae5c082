/*
 * Handles LiveData results for the Caspian screen, with the constructor's type choosing how a
 * value is read. Types 0 and 1 treat the value as a ConnectionEvent. Type 0 expects a
 * DeviceFeaturesList and shows setup notices. Type 1 expects a FeaturesList, checks the device
 * type's key feature, and on an empty list requests the supported hero features. That request is
 * observed with a new type-0 callback, so a type-1 flow can continue in the type-0 branch. Any
 * other type treats the value as a DeviceState. Both event branches need
 * CaspianModel.currentDevice to be a SortableCard.
 */
package app.caspian.hero

import app.api.HomeApiFacade
import app.card.SortableCard
import app.waterleak.CaspianModel
import app.waterleak.DeviceState
import app.waterleak.ErrorResult
import app.waterleak.SuccessResult
import app.devicesetup2.PromptState
import app.devicesetup2.HeroFeatureCallback
import app.devicesetup2.SetupFeature
import app.devicesetup2.SetupViewModel
import app.model.DeviceType2
import app.ui.progress.ProgressDialogs
import logging.Logger
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import feature.model.ConnectionEvent
import feature.model.DeviceFeaturesList
import feature.model.EventUpdateSuccess
import feature.model.Features2
import feature.model.FeaturesList
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda so an instance can be passed wherever a Function1 is expected, such as inside a
 * CallbackObserver.
 */
class CaspianHeroCallback(private val fragment: CaspianFragment, private val type: Int): Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                handleEvent(p1 as ConnectionEvent?)
            }
            1 -> {
                handleEvent(p1 as ConnectionEvent?)
            }
            else -> {
                // A null value reaches the empty else branch, while a non-null value of another
                // class throws ClassCastException.
                val obj: DeviceState? = p1 as DeviceState?
                Logger.debug("CaspianFragment", "updating Value Status api call response received....")
                when (obj) {
                    is ErrorResult -> {
                        // Only an error result refreshes the fragment; a success is just logged.
                        fragment.updateUI()
                    }
                    is SuccessResult -> {
                        Logger.debug("CaspianFragment", "updating Value Status api call is success...")
                    }
                    else -> {}
                }
            }
        }
    }

    private fun handleEvent(event: ConnectionEvent?)
    {
        when (type) {
            0 -> {
                if (event is EventUpdateSuccess) {
                    // Content of another class ends handling here without dismissing the progress
                    // dialog.
                    val featuresList: DeviceFeaturesList = event.content as? DeviceFeaturesList ?: return
                    if (featuresList.items.isNotEmpty()) {
                        // The current device must be set, or the cast throws.
                        fragment.showHeroFeatures(
                            SetupViewModel.buildSetupNotices(
                                featuresList,
                                (CaspianModel.currentDevice as SortableCard).deviceType
                            )
                        )
                    } else {
                        // An empty list records the hero feature as shown, keyed by the device
                        // subtitle, which may be null, and then closes the progress dialog.
                        Logger.debug(
                            "CaspianFragment",
                            "Already HeroFeature showed to the user update the pref"
                        )
                        SharedPrefManager.getInstance()
                            .setHeroFeatureShown(fragment.device?.subtitle)
                        ProgressDialogs.dismiss()
                    }
                } else {
                    // Any event other than EventUpdateSuccess only closes the progress dialog.
                    ProgressDialogs.dismiss()
                }
            }
            else -> {
                // Only type 1 reaches this branch, because invoke sends every type other than 0
                // and 1 to the DeviceState path.
                if (event is EventUpdateSuccess) {
                    val featuresList: FeaturesList = event.content as? FeaturesList ?: return
                    if (featuresList.items.isNotEmpty()) {
                        // The hero flow opens only when the device's key feature was deferred with
                        // NOT_NOW. That feature is MaintenanceCycle for CASPIAN and Schedule for
                        // EVRILIX, and other types never show it. first() throws if no item has
                        // that feature name.
                        val isShow: Boolean = when ((CaspianModel.currentDevice as SortableCard).deviceType) {
                            // For example, a CASPIAN device whose MaintenanceCycle item has status
                            // NOT_NOW gives true, and any other status gives false.
                            DeviceType2.CASPIAN -> {
                                (PromptState.NOT_NOW.value ==
                                        (featuresList.items as List<Features2>).first { it.featureName == SetupFeature.MaintenanceCycle.toString() }.status)
                            }
                            DeviceType2.EVRILIX ->
                            {
                                ((featuresList.items as List<Features2>).first { it.featureName == SetupFeature.Schedule.toString() }.status ==
                                        PromptState.NOT_NOW.value)
                            }
                            else -> {
                                false
                            }
                        }

                        // This branch builds items with buildSetupItems, while the type-0 branch
                        // uses buildSetupNotices.
                        if (isShow) {
                            fragment.showHeroFeatures(
                                SetupViewModel.buildSetupItems(
                                    featuresList,
                                    (CaspianModel.currentDevice as SortableCard).deviceType
                                )
                            )
                        } else {
                            // When the key feature was not deferred, the preference is set and the
                            // dialog is closed, the same as the empty-list path in type 0.
                            Logger.debug(
                                "CaspianFragment",
                                "Already HeroFeature showed to the user update the pref"
                            )
                            SharedPrefManager.getInstance()
                                .setHeroFeatureShown(fragment.device?.subtitle)
                            ProgressDialogs.dismiss()
                        }
                    }
                    else
                    {
                        // Request the supported hero features and observe the result
                        if(fragment.viewModel != null)
                        {
                            // fragment.viewModel is only checked for null, while the request uses
                            // a new SetupViewModel and HomeApiFacade on each call.
                            val setupViewModel = SetupViewModel()
                            val apiFacade = HomeApiFacade()
                            val callback = HeroFeatureCallback(setupViewModel, 0)
                            apiFacade.getSupportedHeroFeatures(setupViewModel.deviceCategory, callback, true)
                            // The observer wraps a type-0 callback, so the result goes through the
                            // DeviceFeaturesList branch above. It is tied to the view lifecycle
                            // owner, and nothing is observed if liveData is null.
                            setupViewModel.liveData?.observe( fragment.viewLifecycleOwner,
                                CallbackObserver(0, CaspianHeroCallback(fragment, 0))
                            )
                        }
                    }
                } else {
                    // Events other than success only close the dialog, as in type 0.
                    ProgressDialogs.dismiss()
                }
            }
        }
    }
}
