/*
 * Blends an overlay color into surface-colored backgrounds according to elevation, reading its
 * settings once from the context's theme. The constructor resolves the enabled flag, the overlay
 * color and the surface color, and it also records the display density. blendOverlay changes only
 * colors that match the surface color, layering the overlay color over them by a ratio that grows
 * with elevation, and it keeps the input color's alpha.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.google.android.material.color.MaterialColors;

import com.honeywell.android.lyric.R;

import app.features.FeatureFlags;

import androidx.core.graphics.ColorUtils;

public final class ElevationOverlay {
    public final float density;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlay(Context context) {
        TypedValue enabledAttributeValue = FeatureFlags.resolveAttribute(context, R.attr.elevationOverlayEnabled);
        // The overlay is enabled only when the attribute resolves, its type code is 18 and its
        // data is nonzero; in every other case it stays off.
        this.enabled = enabledAttributeValue != null && enabledAttributeValue.type == 18 && enabledAttributeValue.data != 0;
        TypedValue colorAttributeValue = FeatureFlags.resolveAttribute(context, R.attr.elevationOverlayColor);
        this.overlayColor = colorAttributeValue != null ? colorAttributeValue.data : 0;
        TypedValue surfaceColorAttributeValue = FeatureFlags.resolveAttribute(context, R.attr.colorSurface);
        this.surfaceColor = surfaceColorAttributeValue != null ? surfaceColorAttributeValue.data : 0;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int blendOverlay(int color, float elevation) {
        float elevationOverlayBlendRatio;
        // Only colors that equal surfaceColor after passing through ColorUtils.setAlphaComponent with 255 are blended.
        // All other colors are returned unchanged.
        if (!this.enabled || ColorUtils.setAlphaComponent(color, 255) != this.surfaceColor) {
            return color;
        }
        float f = this.density;
        // With no usable density or a non-positive elevation, the ratio is 0. Example: density 2
        // and elevation 8 give log1p(4), about 1.609; times 4.5 plus 2 is about 9.24, which
        // divided by 100 gives a ratio of about 0.092.
        if (f <= 0.0f || elevation <= 0.0f) {
            elevationOverlayBlendRatio = 0.0f;
        } else {
            // Overlay ratio grows logarithmically with elevation, capped at 1.
            elevationOverlayBlendRatio = Math.min(((((float) Math.log1p((double) (elevation / f))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        }
        // Layering works on the opaque color and then the original alpha is put back, so a
        // half-transparent surface stays half-transparent.
        int colorAlpha = Color.alpha(color);
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, elevationOverlayBlendRatio), colorAlpha);
    }
}
