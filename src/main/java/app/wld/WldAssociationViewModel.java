/*
 * Starts a fetch of a device's WLD association and hands the caller a LiveData for the answer.
 */
package app.wld;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.HomeApiFacade;
import app.caspian.CaspianLeakProtectionCallback;
import app.delegate.ResultCallbacks;
import support.Preconditions;

public final class WldAssociationViewModel extends ViewModel {

    /**
     * Returns an empty LiveData at once. The request result is delivered later through the
     * CaspianLeakProtectionCallback, which holds that LiveData. A null deviceID fails the
     * precondition before any request is made.
     */
    public static MutableLiveData observeWldAssociation(String deviceID) {
        Preconditions.checkNotNull(deviceID, "deviceID");

        ResultCallbacks resultCallbacks = ResultCallbacks.COMPONENT_FACTORY;
        HomeApiFacade homeApiServiceFacade = new HomeApiFacade();
        MutableLiveData liveData = new MutableLiveData();
        homeApiServiceFacade.getWldAssociation(deviceID, new CaspianLeakProtectionCallback(resultCallbacks, liveData, 1), true);
        return liveData;
    }
}
