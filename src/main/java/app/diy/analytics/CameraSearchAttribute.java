package app.diy.analytics;

import app.analytics6.TagKey;

/**
 * Enum class for sharing search for camera property attributes
 */
public enum CameraSearchAttribute implements TagKey {
	/**
	 * The strings are reported JSON keys. CTA shares "cta" with CtaAttribute.CTA.
	 */
	CTA("cta"),
	NO_OF_CAMERAS_FOUND("numberOfCamerasFound"),
	NO_OF_RETRIES("numberOfRetries");

	private final String attrKey;

	CameraSearchAttribute(final String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
}
