/*
 * Drives the create-location step of a setup flow: it sends a create request built from a name and
 * zip code, reads the new location id from the reply, fetches the location list, and then either
 * selects the new location or first requests the user's geofence. Network replies arrive through
 * onData and onError, the location list through onPostData, and retries through
 * onHandlerUtilitComplete after a delayed task. The callback field is the only route to the
 * screen; it is set per request and cleared in onComplete, which keeps later errors and pending
 * retries from reaching the screen or resending.
 */
package diy.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import network.ErrorResponse;
import app.api.HomeApiFacade;
import app.context.AppContext;
import app.diy.connect.ConnectCallbacks;
import app.diy.connect.CreateLocationNameFragment;
import app.diy.connect.SelectLocationFragment;
import app.diy.connect.ZipCodeFragment;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.location.GeofenceCallback;
import app.location.LocationLogic;
import app.location.request2.LocationRequestHolder;
import app.lyric.util.AppHelper;
import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.response.parser.LocationResponseParser;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.location.request.CreateLocationRequest;
import com.honeywell.granite.restclient.titan.location.request.LocationAddressRequest;
import events.EventBus;
import events.EventSubscriber;
import location.CreateLocationParser;
import locations.LocationApiType;
import logging.Logger2;
import app.diy3.JsonUtils;
import text.StringUtils;

/**
 * Business logic for create location view.
 */

public final class CreateLocationViewLogic extends DiyStepLogic implements RequestCallback, EventSubscriber, HandlerCompleteListener {

    /**
     * Handed to the geofence request in onPostData as its namingListener; it only carries a
     * reference back to this object.
     */
    public final ViewLogicHolder holder;

    /**
     * Created with this object as its HandlerCompleteListener; the tag passed to schedule is the
     * one onHandlerUtilitComplete checks before retrying.
     */
    public final DelayedTaskScheduler delayedHandler;
    public ConnectCallbacks callback;
    /**
     * Name and zip from the last createLocation2 call, kept so a scheduled retry can resend the
     * same request; the retry only fires while locationName is non-null.
     */
    public String locationName;
    public String address;
    /**
     * Id of the location just created, taken from whichever reply parser arrives; onPostData looks
     * the location up by it, so it must be set before the location list comes back.
     */
    public String locationId;
    /**
     * Counts retries after 804 or 820 errors; it returns to 0 only once the limit is hit and the
     * failure is reported.
     */
    public int retryCount;

    public CreateLocationViewLogic(@NonNull DiySection pSection) {
        super(pSection);
        holder = new ViewLogicHolder(this);
        delayedHandler = new DelayedTaskScheduler(this);

    }

    /**
     * Stores the inputs and callback before sending, because the retry path and every error report
     * read these fields; the address carries the zip plus the country of the saved locale.
     */
    public void createLocation2(@Nullable String pLocationName, @Nullable String zip, @NonNull ConnectCallbacks pBleChangeListener) {
        callback = pBleChangeListener;
        this.locationName = pLocationName;
        this.address = zip;

        CreateLocationRequest baseRequest = new CreateLocationRequest(pLocationName,
                new LocationAddressRequest(zip, SharedPrefManager.getInstance().getLocale().getCountry()));
        new HomeApiFacade().createLocation(new LocationRequestHolder(baseRequest), this);
    }

    public void reportError(@NonNull LyricError pError) {
        if (null != callback) {
            callback.onValidationFailed(pError);
        }
    }

    /**
     * Chooses the screen from the step id: NewLocation gets the name screen, Zipcode one of two
     * zip screens depending on the parent flow, and any other id, HomeNaming included, the
     * location list screen.
     */
    @Nullable
    @Override
    public DiyStepFragment getUIFragment() {

        if (FlowStep.NewLocation.name().equals(mFlowModel.mId)) {
            return new CreateLocationNameFragment();
        } else if (FlowStep.Zipcode.name().equals(mFlowModel.mId)) {
            // The install flow's location configuration has its own zip code screen.
            return mFlowModel.mDiyParentFlowLogic instanceof app.diy.configuration.LocationConfigurationLogic
                    ? new app.zipcode.ZipcodeFragment() : new ZipCodeFragment();
        }
        return new SelectLocationFragment();
    }

    /**
     * Unsubscribes and drops the callback; since the error paths and onHandlerUtilitComplete check
     * callback for null, errors or pending retries after this reach no screen and send no new
     * request.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        EventBus.INSTANCE.unregister(LocationCollection.class, this);
        if (null != callback) {
            callback = null;
        }
    }

    // Event Bus
    @Override
    public void onStart() {
        super.onStart();
        EventBus.INSTANCE.register(LocationCollection.class, this);
    }

    @Override
    public void onData(@Nullable EmptyResponse pResponse) {

        // Registration happens before the location fetch below is started, so this object is
        // subscribed for LocationCollection by the time any result of that fetch is posted.
        EventBus.INSTANCE.register(LocationCollection.class, this);

        // Two reply shapes are handled: one carries a numeric id that is turned into text, the
        // other a text id that may be null, in which case no location fetch starts.
        if (pResponse instanceof LocationResponseParser) {
            LocationResponseParser responseParser = (LocationResponseParser) pResponse;
            locationId = String.valueOf(responseParser.location.locationID);

            // Get the locations from cloud.
            LocationLogic locationLogic = new LocationLogic();
            new HomeApiFacade().getLocations(locationLogic);
        } else if (pResponse instanceof CreateLocationParser) {
            CreateLocationParser responseParser = (CreateLocationParser) pResponse;
            locationId = responseParser.response.locationId;
            if (null != locationId) {
                // Get the locations from cloud.
                LocationLogic locationLogic = new LocationLogic();
                new HomeApiFacade().getLocations(locationLogic);
            }
        }
    }

    @Override
    public void onPostData(@Nullable Object data) {
        // Only a LocationCollection is acted on; with a geofence id present the new location is
        // selected and the flow moves on at once, otherwise the user's geofence is requested first
        // with holder as the listener.
        if (data instanceof LocationCollection) {
            LocationManager2 locationManager = LocationManager2.INSTANCE;
            LocationModel locationModel = locationManager.locationStore.getLocation(locationId);
            if (null != locationModel) {
                if (null != locationModel.geofence.geoFenceID && locationModel.geofence.geoFenceID.length() > 0) {
                    locationManager.setSelectedLocation(locationModel);
                    DiySetupState.mSharedInstance.mLocation = locationModel;
                    if (null != callback) {
                        callback.onAutoNext();
                    }
                    AppContext.INSTANCE.immediateLocationFlow = true;
                } else {
                    // Request the user's geofence
                    String userID = String.valueOf(RestClientConfig.getInstance().mUserID);
                    GeofenceCallback geofenceRequestResponse = new GeofenceCallback();

                    HomeApiFacade homeApiManager = new HomeApiFacade();
                    geofenceRequestResponse.namingListener = this.holder;
                    homeApiManager.getGeofenceByUser(userID, geofenceRequestResponse);
                }
            } else {
                // No stored location matches locationId, for example when the fetched list lacks
                // the new id; the failure goes to the screen as a validation error.
                Logger2.error("[DIYREG-LocationNaming]", "onPostData -> Location id is 0, Location id is not received from cloud.");
                LyricError lyricError = new LyricError("Location id is 0", "Location id is not received from cloud.");
                reportError(lyricError);
            }
        }
    }


    @Override
    public void onError(@NonNull HasReadableName pApiType, @NonNull ErrorResponse pNetworkErrorResponse) {
        LyricError error = AppHelper.buildLyricError(pNetworkErrorResponse, true);
        JsonUtils.appendAndLog(new StringBuilder("Callback -> Api ").append(pApiType).append(", msg: "), error.mMessage,
                "[DIYREG-LocationNaming]");
        // Errors from APIs other than the two create-location calls are only logged.
        if (LocationApiType.POST_LOCATIONS_V2 == pApiType || app.location3.LocationApiType.CREATE_LOCATION == pApiType) {
            // A validation code is reported as a validation failure, using the first nested error
            // when the list has any, so the screen gets the more specific error.
            if (StringUtils.equals(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode(), error.mCode, true)
                    || StringUtils.equals(PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getCode(), error.mCode, true)) {
                LyricError tmpErr;
                if (null != error.errors && !error.errors.isEmpty()) {
                    tmpErr = AppHelper.toLyricError(error.errors.get(0));
                } else {
                    tmpErr = error;
                }
                reportError(tmpErr);
            } else {
                // Codes 804 and 820 are retried after a delay: the first three such errors each
                // schedule a resend, the fourth reports onCreationFailed and resets the count, so
                // a fifth starts a new round of three; with no callback nothing happens.
                if (804 == pNetworkErrorResponse.code || 820 == pNetworkErrorResponse.code) {

                    if (null != callback) {
                        Logger2.info("[DIYREG-LocationNaming]", "Retry Logic");

                        if (retryCount < 3) {
                            retryCount++;
                            Logger2.info("[DIYREG-Registration]", "retry count:" + retryCount);
                            if (null != delayedHandler) {
                                delayedHandler.schedule(5000,"DiyCreateNewLocationViewLogic");
                            }
                        } else {
                            Logger2.error("[DIYREG-Registration]", "send-callback, retry count:" + retryCount);
                            if (null != callback) {
                                callback.onCreationFailed(error);
                            }
                            retryCount = 0;
                        }
                    }
                } else {
                    // Any other error code fails creation straight away.
                    if (null != callback) {
                        if (null != callback) {
                            callback.onCreationFailed(error);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(@NonNull HasReadableName pApiType) {
        // Do nothing
    }

    // retry logic
    @Override
    public void onHandlerUtilitComplete(@NonNull String tag) {
        // Runs when the delayed task scheduled in onError completes; the tag must match the one
        // used there, and the request is rebuilt from the saved name and address.
        if (StringUtils.equals(tag, "DiyCreateNewLocationViewLogic", true) && null != locationName) {
            if (null != callback) {
                this.createLocation2(this.locationName, this.address, callback);
            }
        }
    }
}
