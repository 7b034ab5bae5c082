package alarm;

public enum AlarmVerificationState {
	NOT_COMPLETED("NotCompleted"),
	PARTIALLY_COMPLETED("PartiallyCompleted"),
	COMPLETED("Completed"),
	UNKNOWN("Unknown");

	private String mServerValue;

	AlarmVerificationState(String serverValue) {
		mServerValue = serverValue;
	}

	/**
	 * Get state from server value
	 *
	 * @param serverValue String from server
	 * @return Returns the AlarmVerificationState based on server String
	 */
	public static AlarmVerificationState getAlarmVerificationState(String serverValue) {
		// Matching ignores case. A null or unrecognized value matches nothing and yields UNKNOWN
		// instead of throwing.
		for (AlarmVerificationState value : values()) {
			if (value.getServerValue().equalsIgnoreCase(serverValue)) {
				return value;
			}
		}

		return UNKNOWN;
	}

	public String getServerValue() {
		return mServerValue;
	}
}
