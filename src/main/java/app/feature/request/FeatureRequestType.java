/*
 * Names the feature request kinds with readable text; getReadableName and getValue return the same
 * string.
 */
package app.feature.request;

import app.error.HasReadableName;

public enum FeatureRequestType implements HasReadableName
{
	GET_SUPPORTED_FEATURES("Features Fetch Supported Feature"),
	GET_DEVICE_FEATURES("Features Fetch Device Feature"),
	PUT_DEVICE_FEATURES("Features Save Device Feature"),
	POST_DEVICE_FEATURES("Features Post Device Feature");

	private final String value;

	FeatureRequestType(String value)
	{
		this.value = value;
	}

	@Override
	public String getReadableName()
	{
		return value;
	}

	public final String getValue()
	{
		return value;
	}
}
