/*
 * Holds an in-app marketing action with its layout values (alignment, aspect ratio, overlay
 * opacity, display type and style, closeability) and two attribute maps. It is built either from a
 * builder or restored from a Parcel. writeToParcel writes the superclass fields first, then this
 * class's fields in the exact order the Parcel constructor reads them back. buildExtraAttributes
 * turns the campaign identity into the tracking map for an "ampView" action.
 */
package com.localytics.androidx;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcel.ParcelFactory;

import java.util.HashMap;

public final class ConfiguredBlock extends MarketingAction {
    public final String alignment;
    public final String ampUrl;
    public final HashMap eventAttributes;
    public final float aspectRatio;
    public final int displayType;
    public final float overlayOpacity;
    public final boolean closeable;
    public final Side displayStyle;

    public ConfiguredBlock(TextBlockBuilder builder) {
        super(builder);

        this.alignment = builder.text;
        this.uri = builder.imageUri;
        this.ampUrl = builder.label;
        this.eventAttributes = builder.attributes2;
        // attributes must be assigned before the next statement, which reads display_width and
        // display_height from it.
        this.attributes = builder.extras;
        // A positive builder textSize is used only when alignment is "center". Otherwise the ratio
        // is width over height, so "320" and "480" give about 0.667. Both keys must then be
        // present and numeric, or parseFloat throws.
        this.aspectRatio = "center".equals(this.alignment) && !(builder.textSize <= 0.0f) ? builder.textSize :
            Float.parseFloat((String)this.attributes.get("display_width")) / Float.parseFloat((String)this.attributes.get("display_height"));
        this.displayType = builder.maxLines;
        // A zero or negative lineSpacing falls back to an opacity of 0.5.
        this.overlayOpacity = builder.lineSpacing > 0 ? builder.lineSpacing : 0.5f;
        this.closeable = builder.bold;
        this.displayStyle = builder.alignment;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them, so adding, removing or
     * reordering a field must change both methods together.
     */
    public ConfiguredBlock(Parcel in) {
        super(in);
        this.alignment = in.readString();
        this.uri = (Uri)in.readValue(ConfiguredBlock.class.getClassLoader());
        this.ampUrl = in.readString();
        // Both maps travel as Bundles and are turned back into maps here, matching mapToBundle in
        // writeToParcel.
        this.eventAttributes = FileUtils.bundleToMap(in.readBundle(ConfiguredBlock.class.getClassLoader()));
        this.attributes = FileUtils.bundleToMap(in.readBundle(ConfiguredBlock.class.getClassLoader()));
        this.aspectRatio = in.readFloat();
        this.displayType = in.readInt();
        this.overlayOpacity = in.readFloat();
        // closeable is stored as an int, 1 for true and 0 for false, mirroring the write side.
        this.closeable = in.readInt() != 0;
        this.displayStyle = (Side) in.readSerializable();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeString(this.alignment);
        dest.writeValue(this.uri);
        dest.writeString(this.ampUrl);
        Bundle eventBundle = FileUtils.mapToBundle(this.eventAttributes);
        eventBundle.setClassLoader(ConfiguredBlock.class.getClassLoader());
        dest.writeBundle(eventBundle);
        Bundle attributesBundle = FileUtils.mapToBundle(this.attributes);
        attributesBundle.setClassLoader(ConfiguredBlock.class.getClassLoader());
        dest.writeBundle(attributesBundle);
        dest.writeFloat(this.aspectRatio);
        dest.writeInt(this.displayType);
        dest.writeFloat(this.overlayOpacity);
        dest.writeInt(this.closeable ? 1 : 0);
        dest.writeSerializable(this.displayStyle);
    }

    @Override
    public final String toString() {
        return "[InAppCampaign] campaign id=" + this.campaignId + " | creative id=" + this.creativeId + " | version=" + this.version + " | attributes=" + this.campaignAttributes + " | event attributes=" + this.eventAttributes;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances, and it builds them through
     * ParcelFactory.
     */
    public static final Parcelable.Creator<ConfiguredBlock> CREATOR = new ParcelFactory(23);

    @Override
    public final String getActionName() {
        return "ampView";
    }

    @Override
    public final HashMap buildExtraAttributes(String s) {
        // ampAction is added only for a non-empty argument and ampAB only for a non-empty
        // creativeId. So a null argument with an empty creativeId yields just type, ampCampaignId
        // and ampCampaign.
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty((CharSequence)s)) {
            map.put("ampAction", s);
        }
        map.put("type", "In-App");
        map.put("ampCampaignId", Long.toString(this.campaignId));
        map.put("ampCampaign", this.campaignName);
        if (TextUtils.isEmpty((CharSequence)this.creativeId)) return map;
        map.put("ampAB", this.creativeId);
        return map;
    }

}
