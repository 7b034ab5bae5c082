package app.diy.analytics;

import app.analytics6.TagKey;

/**
 * Enum class for sharing Call to Action attribute as a super property.
 */
public enum CtaAttribute implements TagKey {
	/**
	 * "cta" is the key under which the call-to-action label is reported.
	 */
	CTA("cta");

	private final String attrKey;

	CtaAttribute(final String key) { attrKey = key; }

	@Override
	public String toString() { return attrKey; }
}
