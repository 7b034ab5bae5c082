// Stand-in for the analytics SDK's in-app creative base (not served by any registry).
package com.localytics.androidx;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A campaign's creative: reads the meta tags of its HTML page ("key=value, key=value" in their
 * content) and hands each tag's pairs to parseMetaTags. Only a page on this device is read (a file
 * or content URI): the SDK fetches nothing.
 */
public abstract class Creative implements Parcelable {
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*content\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    public Logger2 log;
    /** How much of a video (0..100) counts as played; set from the creative's meta tags. */
    public float videoConversionPercentage = 70.0f;

    protected Creative(final Logger2 log) {
        this.log = log;
    }

    /** The parcel's fields are the subclass's own. */
    protected Creative(final Parcel in) {
        this(Logger2.logger);
    }

    /** Applies the pairs of one meta tag's content. */
    public abstract void parseMetaTags(String[] content);

    protected final void initialize(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        try {
            final InputStream in;
            if (scheme == null || "file".equals(scheme)) {
                in = new FileInputStream(scheme == null ? url : uri.getPath());
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                log.logEntry(LogLevel2.INFO, String.format("Creative %s is not on this device; its meta tags are not read", url), null);
                return;
            }
            final StringBuilder html = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    html.append(line).append('\n');
                }
            }
            final Matcher m = META.matcher(html);
            while (m.find()) {
                final String content = m.group(1);
                if (content.contains("=")) {
                    parseMetaTags(content.split(","));
                }
            }
        } catch (final Exception e) {
            log.logEntry(LogLevel2.ERROR, String.format("Failed to read the meta tags of %s", url), e);
        }
    }
}
