package userconsent;

import app.error.HasReadableName;

/**
 * API types of the user data consent requests, set as {@code mApiType} in {@link UserDataConsentRequest}.
 */
public enum UserDataConsentType implements HasReadableName {
	/**
	 * onComplete handles GET alone and PUT with POST, so a new constant falls to its default
	 * branch and gets no callback.
	 */
	GET_USER_DATA_CONSENT("User Data Consent Fetch"),
	PUT_USER_DATA_CONSENT("User Data Consent Update"),
	POST_USER_DATA_CONSENT("User Data Consent Save");

	private String name;

	UserDataConsentType(String name) {
		this.name = name;
	}

	@Override
	public String getReadableName() {
		return name;
	}


}
