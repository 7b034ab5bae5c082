/*
 * Turns a raw response body into a tenant bundle. The body is a JSON array of file-name/content
 * entries whose content is Base64. getParsedResponse converts the bytes to a string and hands it
 * to parseBundleJson. That method fills the two bitmaps and the partner JSON, then returns this
 * same object as the parsed result. The outputs are public fields that are never cleared, so an
 * entry missing from a later parse leaves the earlier value in place.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.network2.ResponseParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.honeywell.granite.restclient.base.EmptyResponse;

import java.lang.reflect.Type;
import java.util.List;

public final class TenantBundleParser extends EmptyResponse implements ResponseParser
{
    /**
     * Set from the entry whose name contains "Primarycard.png". It is null if that entry was never
     * seen, or if BitmapFactory could not decode its bytes.
     */
    public Bitmap primaryCardBitmap;

    public Bitmap dashboardBitmap;

    /**
     * Holds the decoded text of the partner.json entry, read with the platform default charset.
     */
    public String partnerJson;

    // Decodes the Base64 bundle entries into the card images and the partner JSON
    public final void parseBundleJson(String json)
    {
        // A null body leaves all three outputs unchanged.
        if(json==null)
            return;

        Gson parser = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<TenantBundleResponse>, so
        // Gson builds typed entries rather than maps.
        Type type = new TypeToken<List<TenantBundleResponse>>(){}.getType();
        List<TenantBundleResponse> tenantBundleResponseList = parser.fromJson(json,type);
        // Gson can return null here, for example for a JSON null literal. In that case nothing is
        // touched.
        if(tenantBundleResponseList==null)
            return;
        for (TenantBundleResponse tenantBundleResponse: tenantBundleResponseList)
        {
            // Names are matched by substring, so a name like "bundle/Primarycard.png" also
            // matches. The branches are checked in order, so a name containing two of the markers
            // goes to the first one. If two entries match the same branch, the later one
            // overwrites the earlier.
            if (tenantBundleResponse.mFileName.contains("Primarycard.png"))
            {
                // Base64.DEFAULT accepts line breaks in the content; malformed Base64 makes decode
                // throw IllegalArgumentException, which ends the parse.
                byte[] decodedString = Base64.decode(tenantBundleResponse.mImage, Base64.DEFAULT);

                if (decodedString != null) {
                    // decodeByteArray returns null for bytes it cannot read as an image, so a bad
                    // image gives a null bitmap rather than an exception.
                    primaryCardBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                } else {
                    primaryCardBitmap = null;
                }
            }
            else if (tenantBundleResponse.mFileName.contains("Dashboard.png"))
            {
                byte[] decodedString = Base64.decode(tenantBundleResponse.mImage, Base64.DEFAULT);
                if (decodedString != null) {
                    dashboardBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                } else {
                    dashboardBitmap = null;
                }
            }
            else if (tenantBundleResponse.mFileName.contains("partner.json"))
            {
                byte[] decodedString = Base64.decode(tenantBundleResponse.mImage, Base64.DEFAULT);
                // The content is decoded the same way as the images but kept as text, not turned
                // into a bitmap.
                partnerJson = new String(decodedString);
            }
        }

    }


    @Override
    public final Object getParsedResponse(byte[] response)
    {
        // The bytes are read with the platform default charset before JSON parsing.
        String json = new String(response);
        parseBundleJson(json);
        // Returning this lets the caller read the three output fields straight from the parser.
        return this;
    }
}
