package session;

import com.honeywell.granite.restclient.base.RestClientConfig;

import app.model.LocationManager2;
import app.model.LocationModel;

/**
 * The signed-in user's session as the setup screens read it: the user id that the REST client
 * holds for the session, and the location the user has selected. getInstance() reads both afresh.
 */
public final class UserSession {

    /** The one instance; getInstance() brings its values up to date before handing it out. */
    public static final UserSession instance = new UserSession();

    /** The signed-in user's id, or null when no one is signed in. */
    public Integer userId;

    private UserSession() {
    }

    public static UserSession getInstance() {
        instance.userId = RestClientConfig.getInstance().mUserID;
        return instance;
    }

    /** The selected location's id, or null when no location is selected. */
    public String getLocationId() {
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        return location != null ? location.locationId : null;
    }
}
