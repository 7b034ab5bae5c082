/*
 * Reads a whole asset file into a string, decoding it as UTF-8; a static initializer also sets a
 * constant default value of 0.
 */
package com.honeywell.granite.framework.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.TimeZone;

import logging.Logger;

public abstract class AssetReader {
    public static final int defaultValue;

    public static String readAssetFile(Context context, String filePath) {
        StringBuffer returnString = new StringBuffer();
        // Each read fills at most 500 chars, so a 1,200-char file arrives as 500, 500 and 200
        // before read returns -1 and ends the loop.
        char[] arrayOfChars = new char[500];

        // Try-with-resources closes the reader and the stream even when reading fails.
        try (
                InputStream inputStream = context.getResources().getAssets().open(filePath, 0);
                InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        ) {
            int numRead = 0;
            while ((numRead = reader.read(arrayOfChars)) != -1) {
                returnString.append(arrayOfChars, 0, numRead);
            }
        } catch (IOException e) {
            // After an IOException, such as a missing file, the error is logged and whatever text
            // was gathered so far is returned, which is the empty string if open itself failed.
            Logger.error("readFileFromAssets(): " + e.getMessage(), e);
        }
        return returnString.toString();
    }

    static {
        defaultValue = 0;
        HashSet<String> indiaTimezones = new HashSet<>();
        String[] timezoneIds = new String[]{"Asia/Kolkata", "Asia/Calcutta"};
        Collections.addAll(indiaTimezones, timezoneIds);
        Collections.unmodifiableSet(indiaTimezones).contains(TimeZone.getDefault().getID());
    }
}
