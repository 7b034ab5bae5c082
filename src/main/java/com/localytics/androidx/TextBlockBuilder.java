/*
 * Mutable set of text block properties filled in field by field, with alignment parsed from a
 * string before build wraps it in a ConfiguredBlock.
 */
package com.localytics.androidx;

import android.net.Uri;

import java.util.HashMap;

/**
 * Mutable field holder; build hands this same instance to ConfiguredBlock.
 */
public final class TextBlockBuilder extends BaseMessage {
    public String text = null;

    public Uri imageUri = null;

    public String label = null;

    public int maxLines;
    public boolean bold;
    public float textSize;
    public float lineSpacing;
    public Side alignment;

    public final HashMap attributes2 = new HashMap<>();
    public final HashMap extras = new HashMap<>();

    public TextBlockBuilder() {
    }

    public final ConfiguredBlock build() {
        return new ConfiguredBlock(this);
    }

    /**
     * Matching ignores case; any other value, including null or "center", takes defaultValue,
     * because equalsIgnoreCase returns false for null.
     */
    public final void setAlignment(String alignment, Side defaultValue) {
        if ("left".equalsIgnoreCase(alignment)) {
            this.alignment = Side.LEFT;
        } else if ("right".equalsIgnoreCase(alignment)) {
            this.alignment = Side.RIGHT;
        } else {
            this.alignment = defaultValue;
        }
    }
}
