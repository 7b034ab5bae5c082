package userconsent;

import app.deviceflow.LogUtils;

import app.valtatix.UserDataConsentParser;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

import http.HttpMethod;

/**
 * Gets, posts and puts a user's data consent at users/<userId>/consent.
 */
public final class UserDataConsentRequest extends BaseNetworkManger {
	// Relative API path "users/<userId>/consent", shared by all three requests.
	public static String buildConsentUrl(String userId) {
		// userId "42" gives "users/42/consent"; userId is inserted without encoding.
		return LogUtils.concatThree("users/", userId, "/consent");
	}

	// GET; the parsed response goes to RequestCallback.onData.
	public final void getConsent(String userId, RequestCallback callback) {
		mApiType = UserDataConsentType.GET_USER_DATA_CONSENT;
		mCallBackObject = callback;
		// GET sends an empty body. It is the only request given a parser, which onComplete then
		// casts to UserDataConsentParser.
		execute(new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, buildConsentUrl(userId), "",
				HttpMethod.GET, this, null, new UserDataConsentParser(null)));
	}

	// POST; completion is reported through RequestCallback.onSuccess.
	public final void postConsent(String userId, String consentRequest, RequestCallback callback) {
		mApiType = UserDataConsentType.POST_USER_DATA_CONSENT;
		mCallBackObject = callback;
		// consentRequest is sent exactly as given as the body; nothing is serialized here.
		execute(new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, buildConsentUrl(userId), consentRequest,
				HttpMethod.POST, this));
	}

	// PUT; completion is reported through RequestCallback.onSuccess.
	public final void putConsent(String userId, String consentRequest, RequestCallback callback) {
		mApiType = UserDataConsentType.PUT_USER_DATA_CONSENT;
		mCallBackObject = callback;
		execute(new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, buildConsentUrl(userId), consentRequest,
				HttpMethod.PUT, this));
	}

	// GET delivers the parser via onData, PUT and POST report onSuccess.
	@Override
	public final void onComplete(Object response) {
		super.onComplete(response);
		// mApiType holds the type of the latest call on this instance. It is null before any call,
		// and then the switch throws NullPointerException.
		UserDataConsentType type = (UserDataConsentType) mApiType;
		switch (type) {
			case GET_USER_DATA_CONSENT:
				// A null callback is skipped, so a request started without one completes silently.
				if (mCallBackObject != null) {
					mCallBackObject.onData((UserDataConsentParser) response);
				}
				break;
			case PUT_USER_DATA_CONSENT:
			case POST_USER_DATA_CONSENT:
				if (mCallBackObject != null) {
					// onSuccess gets the type, so a single callback can tell PUT from POST.
					mCallBackObject.onSuccess(type);
				}
				break;
			default:
				break;
		}
	}
}
