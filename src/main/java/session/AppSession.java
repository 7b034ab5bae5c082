package session;

import android.content.Context;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.restclient.featuresupport.response.FeatureSupport;

import app.context.AppContext;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.onboarding4.OnboardingFlowType;

/**
 * What the app's current session knows across screens: the geofence onboarding flow (which flow,
 * for which card, the fence drawn and its location) and whether the camera card is up. It is one
 * instance, reached as INSTANCE, instance, current or mSharedInstance.
 */
public final class AppSession {

    public static final AppSession INSTANCE = new AppSession();
    public static final AppSession instance = INSTANCE;
    public static final AppSession current = INSTANCE;
    public static final AppSession mSharedInstance = INSTANCE;

    /** Which geofence onboarding flow runs. */
    public OnboardingFlowType onboardingFlowType;
    /** The card the geofence flow was started from. */
    public CardType cardType;
    /** The fence drawn on the map: centre, radius, on or off. */
    public FenceViewValues fenceValues;
    /** The location the geofence belongs to. */
    public String locationId;
    public boolean cameraCardActive;
    /** The fence's radius (drawn, else the location's), read through getValue. */
    public final Radius radius = new Radius();

    private AppSession() {
    }

    /** The application's context. */
    public Context getAppContext() {
        return AppContext.instance.getContext();
    }

    /** The location the user has selected. */
    public LocationModel currentLocation() {
        return LocationManager2.INSTANCE.getSelectedLocation();
    }

    /** The features the cloud supports for the user's countries. */
    public FeatureSupport getFeatureSupport() {
        return LocationManager2.INSTANCE.featureSupport;
    }

    /** The drawn fence's radius, or before a fence is drawn the radius of the selected location's geofence. */
    public final class Radius {
        public Object getValue() {
            FenceViewValues values = fenceValues;
            if (values != null) {
                return values.mRadius;
            }
            LocationModel location = currentLocation();
            return location != null && location.geofence.values != null ? location.geofence.values.mRadius : null;
        }
    }
}
