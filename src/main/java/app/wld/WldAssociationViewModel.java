package app.wld;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.y0_2;

import app.api.HomeApiFacade;
import app.caspian.CaspianLeakProtectionCallback;
import app.delegate.ResultCallbacks;
import support.Preconditions;

public final class WldAssociationViewModel extends y0_2 {

    public static g0_2 observeWldAssociation(String deviceID) {
        // Rejects a null device ID before any request is built.
        Preconditions.checkNotNull(deviceID, "deviceID");

        ResultCallbacks resultCallbacks = new ResultCallbacks();
        HomeApiFacade homeApiServiceFacade = new HomeApiFacade();
        // This same instance goes to the callback and back to the caller, so results arrive where
        // the caller is observing.
        g0_2 liveData = new g0_2();
        homeApiServiceFacade.getWldAssociation(deviceID, new CaspianLeakProtectionCallback(resultCallbacks, liveData, 1), true);
        return liveData;
    }
}
