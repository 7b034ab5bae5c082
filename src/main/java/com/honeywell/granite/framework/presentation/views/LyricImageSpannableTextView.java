/*
 * Turns image tags into inline pictures when text is set: setText scans for each tag with a regex,
 * looks up a drawable of that name in the app's resources, and covers the tag's characters with an
 * ImageSpan sized to the text.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LyricTextView that shows images inside its text: each "[img src=name/]" in the text is drawn as
 * the drawable of that name, at the height of a line. Unknown names stay as text.
 */
public class LyricImageSpannableTextView extends LyricTextView {

    /**
     * Group 1 is the drawable name; only letters, digits and underscores match, so a tag with any
     * other name stays plain text.
     */
    private static final Pattern IMAGE_TAG = Pattern.compile("\\[img src=([a-zA-Z0-9_]+)/\\]");

    public LyricImageSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricImageSpannableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text without a tag, and null, skips the regex and the span building and goes straight to
        // the parent.
        if (text == null || text.toString().indexOf("[img src=") < 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = IMAGE_TAG.matcher(text);
        // getTextSize is in pixels and is truncated, so a 42.6px text size gives a 42x42 image.
        int size = (int) getTextSize();
        while (matcher.find()) {
            // getIdentifier returns 0 when no drawable has that name, which leaves that tag as
            // text.
            int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                // The span covers the whole tag, so the tag's own characters are replaced by the
                // image rather than drawn.
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // SPANNABLE keeps the image spans on the text the view stores.
        super.setText(builder, BufferType.SPANNABLE);
    }
}
