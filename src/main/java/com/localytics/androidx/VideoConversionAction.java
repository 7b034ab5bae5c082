/*
 * Reads a video conversion percentage from meta tag key=value pairs and keeps it within 0 to 100.
 * An instance is built either from an inbox campaign's html_url or from a parcel, and the parcel
 * carries only that percentage.
 */
package com.localytics.androidx;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelFactory;

public final class VideoConversionAction extends Creative
{
    public static final Parcelable.Creator<VideoConversionAction> CREATOR = new ParcelFactory(26);

    public VideoConversionAction(final InboxCampaign campaign2, final LocalyticsManager localyticsManager, final Logger2 logger2)
    {
        super(logger2);
        // A missing html_url attribute yields null, which is then passed to initialize.
        final String htmlCreativeUri = (String) campaign2.attributes.get("html_url");
        initialize(localyticsManager.context, htmlCreativeUri);
    }

    public VideoConversionAction(final Parcel in)
    {
        super(Logger2.logger);
        // Mirrors writeToParcel: the parcel carries only the conversion percentage.
        videoConversionPercentage = in.readFloat();
    }

    @Override
    public final void parseMetaTags(final String[] params)
    {
        for (final String argPair : params)
        {
            final String[] keyValue = argPair.split("=");

            if (keyValue.length != 2)
            {
                // A pair that does not split into exactly two parts, such as a=b=c, ends parsing,
                // so any later pairs are ignored.
                return;
            }

            try
            {
                final String key = keyValue[0].trim();
                final String value = keyValue[1].trim();

                if ("video_conversion_percentage".equalsIgnoreCase(key))
                {
                    // Clamp the percentage to the range 0..100
                    videoConversionPercentage = Math.max(Float.parseFloat(value), 0f);
                    // For example, a value of 150 becomes 100 and a value of -5 becomes 0.
                    videoConversionPercentage = Math.min(videoConversionPercentage, 100);
                }
            }
            catch (final Exception e)
            {
                // A non-numeric value lands here, and the loop then moves on to the next pair.
                final String message = String.format("Caught exception parsing values for %s", argPair);
                log.log(LogLevel2.ERROR, message, null);
            }
        }
    }

    // Parcelable implementation
    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, int flags)
    {
        // Only the percentage is written, which matches the single readFloat in the parcel
        // constructor.
        dest.writeFloat(videoConversionPercentage);
    }
}
