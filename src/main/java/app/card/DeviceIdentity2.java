/*
 * Immutable device identity that compares by id and by model, serial and version ignoring case.
 */
package app.card;

public final class DeviceIdentity2 {
	
	public final int id;
	
	public final String model;
	
	public final String serial;
	
	public final String version;
	
	
	public DeviceIdentity2(int id, String model, String serial, String version) {
		this.id = id;
		this.model = model;
		this.serial = serial;
		this.version = version;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof DeviceIdentity2)) {
			return false;
		}
		DeviceIdentity2 other = (DeviceIdentity2) o;
		return this.id == other.id && this.model.equalsIgnoreCase(other.model) && this.serial.equalsIgnoreCase(other.serial) && this.version.equalsIgnoreCase(other.version);
	}
	
	@Override
	public final int hashCode() {
		// Chains id and the three folded string hashes with multiplier 31. Strings equal ignoring
		// case therefore hash alike, which keeps the hash consistent with equals.
		return 31 * (31 * (31 * id + foldHash(model)) + foldHash(serial)) + foldHash(version);
	}
	
	/**
	 * Null folds to 0. Each character is upper- then lower-cased before mixing, so "AB" and "ab"
	 * both give 97*31+98 = 3105.
	 */
	private static int foldHash(String s) {
		int h = 0;
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
			}
		}
		return h;
	}
}
