/*
 * Holds the display settings of an In-App message creative: position, dismiss button side and
 * visibility, aspect and width-to-height ratios, overlay alpha, banner offset and notch mode. The
 * settings start from a configured block, from fixed fullscreen defaults or from a Parcel, and
 * parseMetaTags can then override them with "key=value" strings. toJson exports the current
 * settings, and writeToParcel with the Parcel constructor carries them across processes, so those
 * two must read and write fields in the same order.
 */
package com.localytics.androidx;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelFactory;

import org.json.JSONException;
import org.json.JSONObject;

/** An In-App message creative with display settings that can be adjusted through meta tags. */
public final class BaseDiyFragment extends Creative
{
    /** Creates instances from a {@link Parcel}. */
    public static final Parcelable.Creator<BaseDiyFragment> CREATOR = new ParcelFactory(24);

    /** The In-App message position, such as "full", "center", "top" or "bottom". */
    public final String position;

    /** The dismiss button location. */
    public Side dismissButtonLocation;

    /** The dismiss button visibility. */
    public boolean dismissButtonHidden;

    /** The aspect ratio. */
    public float aspectRatio;

    /** The width to height ratio. */
    public float widthToHeightRatio;

    /** Controls whether a notch inset area should be used for fullscreen campaigns. */
    public boolean notchFullscreen;

    /** Bitmap carried through the parcel; null when created in code. */
    public final Bitmap bitmap;

    /**
     * The alpha, between 0 and 1, of the dimming overlay behind the In-App message. Used for full and center
     * campaigns.
     */
    public float alpha;

    /** Offset used for banner In-App messages. */
    public int offset;

    /**
     * Creates an instance with encapsulated data.
     *
     * @param configuredBlock The JSON object containing In-App message block definition.
     * @param agent           The companion agent instance.
     * @param logger          The helper for logging.
     */
    public BaseDiyFragment(final ConfiguredBlock configuredBlock, final Agent agent, final Logger2 logger)
    {
        super(logger);

        // Every later position check uses "literal".equals(position), so a null alignment simply
        // matches none of the named positions instead of throwing.
        this.position = configuredBlock.alignment;
        this.bitmap = null;

        this.dismissButtonLocation = configuredBlock.displayStyle;
        this.dismissButtonHidden = configuredBlock.closeable;
        this.aspectRatio = configuredBlock.aspectRatio;
        // -1 means no ratio was set, because parseMetaTags only ever replaces it with a ratio
        // greater than 0.
        this.widthToHeightRatio = -1;

        // Only full and center messages take the block's overlay opacity; banners get 0, which
        // matches parseMetaTags refusing background_alpha for top and bottom.
        if ("full".equals(this.position) || "center".equals(this.position))
        {
            this.alpha = configuredBlock.overlayOpacity;
        }
        else
        {
            this.alpha = 0;
        }

        this.offset = configuredBlock.displayType;

        final String serverUrl = (String) configuredBlock.attributes.get("html_url");
        // The agent must be an LocalyticsManager, or this cast throws ClassCastException.
        this.initialize(((LocalyticsManager) agent).context, serverUrl);
    }

    /**
     * Creates a fullscreen In-App message with default settings.
     *
     * @param serverUrl URL of the In-App message content.
     * @param agent     The companion agent instance.
     * @param logger    The helper for logging.
     */
    public BaseDiyFragment(final String serverUrl, final Agent agent, final Logger2 logger)
    {
        super(logger);

        // Fullscreen defaults: dismiss button on the left and visible, no offset or ratio, and a
        // half-transparent dimming overlay.
        this.position = "full";
        this.bitmap = null;

        this.dismissButtonLocation = Side.LEFT;
        this.dismissButtonHidden = false;
        this.offset = 0;
        this.aspectRatio = 0;
        this.widthToHeightRatio = -1;
        this.alpha = 0.5f;

        this.initialize(((LocalyticsManager) agent).context, serverUrl);
    }

    /**
     * Creates an instance with data from {@link Parcel}.
     *
     * @param in Data.
     */
    public BaseDiyFragment(final Parcel in)
    {
        super(in);

        // Reads run in exactly the order writeToParcel writes; reordering either side shifts every
        // later value into the wrong field.
        this.position = in.readString();

        // Side.valueOf throws on any name that writeToParcel did not produce through name().
        this.dismissButtonLocation = Side.valueOf(in.readString());
        // Booleans travel as 1 or 0 ints, so any positive value reads back as true.
        this.dismissButtonHidden = in.readInt() > 0;
        this.aspectRatio = in.readFloat();
        this.widthToHeightRatio = in.readFloat();

        // A null bitmap written by writeParcelable reads back as null, so instances built in code
        // survive the round trip.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());

        this.alpha = in.readFloat();
        this.offset = in.readInt();
        this.notchFullscreen = in.readInt() > 0;
    }

    @Override
    public final void parseMetaTags(final String[] content)
    {
        for (final String pair : content)
        {
            // split drops trailing empty parts, so "aspect_ratio=" yields one part and "a=b=c"
            // yields three; both count as malformed.
            final String[] split = pair.split("=");
            if (split.length != 2)
            {
                this.log.logEntry(LogLevel2.INFO, String.format("Found malformed content value: %s", pair), null);
                // Returning here abandons all remaining pairs, while settings from earlier pairs
                // stay applied.
                return;
            }

            // Parse failures such as "banner_offset=abc" throw inside this try, get logged as
            // errors, and the loop moves on to the next pair.
            try
            {
                final String key = split[0].trim();
                final String value = split[1].trim();

                // Keys and keyword values match case-insensitively, but position comparisons are
                // case-sensitive.
                if ("close_button_visibility".equalsIgnoreCase(key))
                {
                    if ("hidden".equalsIgnoreCase(value))
                    {
                        this.dismissButtonHidden = true;
                    }
                    else if ("visible".equalsIgnoreCase(value))
                    {
                        this.dismissButtonHidden = false;
                    }
                    else
                    {
                        this.log.logEntry(LogLevel2.WARN, String.format("Found unknown value for key 'close_button_visibility': %s", value), null);
                    }
                }
                else if ("close_button_position".equalsIgnoreCase(key))
                {
                    if ("left".equalsIgnoreCase(value))
                    {
                        this.dismissButtonLocation = Side.LEFT;
                    }
                    else if ("right".equalsIgnoreCase(value))
                    {
                        this.dismissButtonLocation = Side.RIGHT;
                    }
                    else
                    {
                        this.log.logEntry(LogLevel2.WARN, String.format("Found unknown value for key 'close_button_position': %s", value), null);
                    }
                }
                else if ("banner_offset".equalsIgnoreCase(key))
                {
                    // No range check is applied, so negative offsets are accepted.
                    this.offset = Integer.parseInt(value);
                }
                else if ("aspect_ratio".equalsIgnoreCase(key))
                {
                    // The value is parsed before the position check, so an unparsable ratio logs
                    // an error even for fullscreen messages.
                    final float ratio = Float.parseFloat(value);

                    if ("full".equals(this.position))
                    {
                        this.log.logEntry(LogLevel2.WARN, "Aspect Ratios can not be set for fullscreen In-App campaigns.", null);
                    }
                    else if (ratio <= 0)
                    {
                        this.log.logEntry(LogLevel2.WARN, "Aspect Ratios must be greater than 0.", null);
                    }
                    else
                    {
                        this.aspectRatio = ratio;
                    }
                }
                else if ("width_to_height_ratio".equalsIgnoreCase(key))
                {
                    final float ratio = Float.parseFloat(value);

                    if ("full".equals(this.position))
                    {
                        this.log.logEntry(LogLevel2.WARN, "Width to height ratios can not be set for fullscreen In-App campaigns.", null);
                    }
                    else if (ratio <= 0)
                    {
                        this.log.logEntry(LogLevel2.WARN, "Width to height ratios must be greater than 0.", null);
                    }
                    else
                    {
                        this.widthToHeightRatio = ratio;
                    }
                }
                else if ("background_alpha".equalsIgnoreCase(key))
                {
                    final float alpha = Float.parseFloat(value);

                    // Center and full positions, and any other position string, accept an alpha in
                    // the inclusive range 0 to 1.
                    if ("top".equals(this.position) || "bottom".equals(this.position))
                    {
                        this.log.logEntry(LogLevel2.WARN, "Background transparency cannot be set on banner In-App campaigns.", null);
                    }
                    else if (alpha < 0 || alpha > 1)
                    {
                        this.log.logEntry(LogLevel2.WARN, "Alpha must be set to a value between 0 and 1.", null);
                    }
                    else
                    {
                        this.alpha = alpha;
                    }
                }
                else if ("notch_fullscreen".equalsIgnoreCase(key))
                {
                    if ("true".equalsIgnoreCase(value))
                    {
                        // The warning is only advisory: the flag is still set for non-fullscreen
                        // positions.
                        if (!"full".equals(this.position))
                        {
                            this.log.logEntry(LogLevel2.WARN, "Notch Rendering can only be set for fullscreen In-App campaigns.", null);
                        }

                        this.notchFullscreen = true;
                    }
                    else if ("false".equalsIgnoreCase(value))
                    {
                        if (!"full".equals(this.position))
                        {
                            this.log.logEntry(LogLevel2.WARN, "Notch Rendering can only be set for fullscreen In-App campaigns.", null);
                        }

                        this.notchFullscreen = false;
                    }
                    else
                    {
                        this.log.logEntry(LogLevel2.WARN, String.format("Found unknown value for key 'notch_fullscreen': %s", value), null);
                    }
                }
                else if ("video_conversion_percentage".equalsIgnoreCase(key))
                {
                    // Math.max and Math.min return NaN for a NaN input, so "NaN" is stored
                    // unclamped; for example 150 becomes 100 and -5 becomes 0.
                    final float videoConversionPercentage = Float.parseFloat(value);
                    // Clamp to the range 0..100
                    this.videoConversionPercentage = Math.max(videoConversionPercentage, 0);
                    this.videoConversionPercentage = Math.min(this.videoConversionPercentage, 100);
                }
                else
                {
                    // Unknown keys are logged and skipped without stopping the loop.
                    this.log.logEntry(LogLevel2.WARN, String.format("Found unknown key in In App meta tag '%s':'%s'", key, value), null);
                }
            }
            catch (final Exception exception)
            {
                // The exception itself is not passed to the logger; only the offending pair
                // appears in the message.
                this.log.logEntry(LogLevel2.ERROR, String.format("Caught exception parsing values for %s", pair), null);
            }
        }
    }

    public final JSONObject toJson() throws JSONException
    {
        // Six keys are written: position and widthToHeightRatio are not among them.
        final JSONObject json = new JSONObject();

        // A NaN aspect ratio is reported as 1.2, while 0 and other values pass through unchanged.
        json.put("aspectRatio", Float.isNaN(this.aspectRatio) ? 1.2 : this.aspectRatio);
        json.put("alpha", this.alpha);
        json.put("offset", this.offset);
        // Any location other than LEFT, including RIGHT, is reported as "right".
        json.put("dismissButtonLocation", this.dismissButtonLocation == Side.LEFT ? "left" : "right");
        json.put("dismissButtonVisibility", this.dismissButtonHidden ? "hidden" : "visible");
        json.put("notchFullscreen", this.notchFullscreen);

        return json;
    }

    @Override
    public final int describeContents()
    {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags)
    {
        // Field order here must mirror the Parcel constructor exactly.
        dest.writeString(this.position);

        // name() pairs with Side.valueOf on the reading side; dismissButtonLocation must be
        // non-null here or this call throws.
        dest.writeString(this.dismissButtonLocation.name());
        dest.writeInt(this.dismissButtonHidden ? 1 : 0);
        dest.writeFloat(this.aspectRatio);
        dest.writeFloat(this.widthToHeightRatio);

        // The parcel flags pass through to the bitmap's own write.
        dest.writeParcelable(this.bitmap, flags);

        dest.writeFloat(this.alpha);
        dest.writeInt(this.offset);
        // notchFullscreen is written last because the Parcel constructor reads it last.
        dest.writeInt(this.notchFullscreen ? 1 : 0);
    }
}
