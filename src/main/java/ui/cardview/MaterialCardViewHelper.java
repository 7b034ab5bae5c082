/*
 * Builds and updates a Material card view's drawables: a shaped background, and a layer stack of
 * ripple, checked background and checked-state icon. It also computes the insets and content
 * padding that imitate the original CardView's compat padding. The constructor reads the shape
 * from the style and overrides all four corners when the CardView corner attribute is set.
 * setShapeAppearance pushes one shape model to every shaped drawable that exists. Inset and
 * padding sizes come from getCompensationFactor, the largest per-corner compensation, which is
 * added only when corner-overlap prevention and the shape checks allow it.
 */
package ui.cardview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.honeywell.android.lyric.R;

import j7.h_2;
import j7.j_2;
import j7.k_2;

import w.d_2;

public final class MaterialCardViewHelper {

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * About 0.7071, used to find how far a rounded corner's arc pulls in from the card's edge.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0D));

    public final Rect contentPadding = new Rect();
    public final MaterialCardView cardView;
    public final h_2 cardViewBackground;

    public final h_2 checkedBackground;
    public final int checkedIconMargin;
    public final int checkedIconSize;

    public Drawable foregroundDrawable;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    public k_2 shapeAppearanceModel;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public LayerDrawable checkedLayerDrawable;
    public h_2 rippleShapeDrawable;
    public RippleDrawable rippleDrawable;

    /**
     * When true, updateBackground leaves the card's background alone and only rewraps the
     * foreground.
     */
    public boolean backgroundSet = false;
    public boolean dirty;
    public int checkedIconAlpha;

    public MaterialCardViewHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
        this.cardView = card;
        this.cardViewBackground = new h_2(card.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        this.cardViewBackground.h(card.getContext());
        this.cardViewBackground.m();
        k_2 backgroundShape = this.cardViewBackground.d.a;
        // Builder copied from the background's shape; corners may be overridden by the CardView style
        j4.h_2 shapeBuilder = new j4.h_2(backgroundShape);
        TypedArray attributes = card.getContext().obtainStyledAttributes(attrs, p6.a_2.g, defStyleAttr, R.style.CardView);
        // When the style sets the corner attribute, the same radius replaces all four corners of
        // the shape copied from the background.
        if (attributes.hasValue(3)) {
            float cornerRadius = attributes.getDimension(3, 0.0F);
            shapeBuilder.e = new j7.a_2(cornerRadius);
            shapeBuilder.f = new j7.a_2(cornerRadius);
            shapeBuilder.g = new j7.a_2(cornerRadius);
            shapeBuilder.h = new j7.a_2(cornerRadius);
        }
        // Created before setShapeAppearance so it receives the shape model; the ripple shape
        // drawable is still null here and takes the model later, when buildCardLayers creates it.
        this.checkedBackground = new h_2();
        this.setShapeAppearance(new k_2(shapeBuilder));
        Resources resources = card.getResources();
        this.checkedIconMargin = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_margin);
        this.checkedIconSize = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_size);
        // The TypedArray is released only after its last read.
        attributes.recycle();
    }

    /**
     * Returns the extra inset a corner of the given treatment and size needs.
     */
    public static float getEdgeCompensation(d_2 cornerTreatment, float cornerSize) {
        // For one treatment type the result is (1 - cos 45) times the size, so a size of 10 gives
        // about 2.93; for the other it is half the size, so 5; any other treatment gives 0.
        if (cornerTreatment instanceof j_2) {
            return (float) ((1.0D - COS_45) * cornerSize);
        } else if (cornerTreatment instanceof j7.d_2) {
            return cornerSize / 2.0F;
        }

        return 0.0F;
    }

    /**
     * Returns the largest edge compensation of the four corners.
     */
    public float getCompensationFactor() {
        // Each corner's treatment comes from shapeAppearanceModel and its size from the background
        // drawable; for example, corner results of 2.93, 0, 0 and 5 return 5.
        final h_2 background = this.cardViewBackground;
        final d_2 topLeftTreatment = this.shapeAppearanceModel.a;
        final float backgroundCornerSize = background.g();
        final float topLeft = getEdgeCompensation(topLeftTreatment, backgroundCornerSize);

        final d_2 topRightTreatment = this.shapeAppearanceModel.b;
        final float topRightCornerSize = background.d.a.f.a(background.e());
        final float topRight = getEdgeCompensation(topRightTreatment, topRightCornerSize);

        final d_2 bottomRightTreatment = this.shapeAppearanceModel.c;
        final float bottomRightCornerSize = background.d.a.g.a(background.e());
        final float bottomRight = getEdgeCompensation(bottomRightTreatment, bottomRightCornerSize);

        final d_2 bottomLeftTreatment = this.shapeAppearanceModel.d;
        final float bottomLeftCornerSize = background.d.a.h.a(background.e());
        final float bottomLeft = getEdgeCompensation(bottomLeftTreatment, bottomLeftCornerSize);

        return Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
    }

    /**
     * Generate layer drawable containing checkIcon with checked_state
     */
    public LayerDrawable buildCardLayers() {
        // The ripple and the layer stack are each built once and cached, so later calls return the
        // same LayerDrawable and later shape or icon changes must update its layers in place.
        if (this.rippleDrawable == null) {
            this.rippleShapeDrawable = new h_2(this.shapeAppearanceModel);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleShapeDrawable);
        }

        if (this.checkedLayerDrawable == null) {
            int checkedLayerIndex = 2;
            StateListDrawable checkedIconStates = new StateListDrawable();
            if (this.checkedIcon != null) {
                checkedIconStates.addState(CHECKED_STATE_SET, this.checkedIcon);
            }

            // Build card layers, ripple drawable, checked background and checked icon
            this.checkedLayerDrawable = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.checkedBackground, checkedIconStates});
            // Index 2 is the checked-icon state list; the id lets setCheckedIcon swap that layer
            // without rebuilding the stack.
            this.checkedLayerDrawable.setId(checkedLayerIndex, R.id.mtrl_card_checked_layer_id);
        }

        return this.checkedLayerDrawable;
    }

    /**
     * Wrap content drawable with inset that will imitate padding operation for original {@link
     * androidx.cardview.widget.CardView}
     */
    public InsetDrawableNoPadding wrapInsets(Drawable drawable) {
        int horizontalInset = 0;
        int verticalInset = 0;
        // Without compat padding both insets stay 0.
        if (this.cardView.getUseCompatPadding()) {
            float compensation = 0.0F;
            if (this.shouldApplyCornerCompensation()) {
                compensation = this.getCompensationFactor();
            }

            // The vertical inset uses 1.5 times the max elevation: an elevation of 4 with no
            // compensation gives 6 vertically and 4 horizontally, and adding 2.93 gives 9 and 7
            // after rounding up.
            int maxCardElevation = (int) Math.ceil(this.cardView.getMaxCardElevation() * 1.5F + compensation);
            verticalInset = maxCardElevation;
            compensation = 0.0F;
            if (this.shouldApplyCornerCompensation()) {
                compensation = this.getCompensationFactor();
            }

            horizontalInset = (int) Math.ceil(this.cardView.getMaxCardElevation() + compensation);
        }

        return new InsetDrawableNoPadding(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    public void setCheckedIcon(Drawable icon) {
        this.checkedIcon = icon;
        if (icon != null) {
            // mutate keeps the tint from changing other users of the same drawable state; a null
            // icon leaves the checked layer with an empty state list.
            this.checkedIcon = icon.mutate();
            m0.a_2.h(this.checkedIcon, this.checkedIconTint);
        }

        // Before buildCardLayers runs there is no layer stack to update, and buildCardLayers then
        // picks up the stored icon itself.
        if (this.checkedLayerDrawable != null) {
            StateListDrawable checkedIconStates = new StateListDrawable();
            if (this.checkedIcon != null) {
                checkedIconStates.addState(CHECKED_STATE_SET, this.checkedIcon);
            }

            this.checkedLayerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, checkedIconStates);
        }

    }

    public void setShapeAppearance(final k_2 shapeAppearance) {
        this.shapeAppearanceModel = shapeAppearance;
        this.cardViewBackground.setShapeAppearanceModel(shapeAppearance);
        if (this.checkedBackground != null) {
            this.checkedBackground.setShapeAppearanceModel(shapeAppearance);
        }

        // Null until buildCardLayers creates it, which then builds it from the current model.
        if (this.rippleShapeDrawable != null) {
            this.rippleShapeDrawable.setShapeAppearanceModel(shapeAppearance);
        }

    }

    /**
     * Whether corner compensation is added when compat padding is used.
     */
    public boolean shouldApplyCornerCompensation() {
        // All three conditions must hold, so without compat padding no compensation is added to
        // the insets.
        return this.cardView.getPreventCornerOverlap()
                && this.cardViewBackground.d.a.d(this.cardViewBackground.e())
                && this.cardView.getUseCompatPadding();
    }

    /**
     * Sets the card's content padding to the base padding plus the corner compensation.
     */
    public void updateContentPadding() {
        MaterialCardView card = this.cardView;
        boolean applyCompensation;
        applyCompensation = false;
        int cornerRound = 0;
        // Compensation is also applied when overlap prevention is on and the background check
        // fails, even without compat padding.
        if (card.getPreventCornerOverlap() && !this.cardViewBackground.d.a.d(this.cardViewBackground.e())) {
            cornerRound = 1;
        }

        if (cornerRound != 0 || this.shouldApplyCornerCompensation()) {
            applyCompensation = true;
        }

        float offsetCompensation;
        offsetCompensation = 0.0F;
        if (applyCompensation) {
            offsetCompensation = this.getCompensationFactor();
        }

        // With overlap prevention and compat padding, the arc inset of the card radius is
        // subtracted; for example, 2.93 minus (1 - cos 45) times a radius of 10 gives 0, while
        // without compat padding 2.93 is kept and truncates to 2 pixels per side.
        offsetCompensation -= this.cardView.getPreventCornerOverlap() && this.cardView.getUseCompatPadding() ? (float) ((1.0D - COS_45) * this.cardView.getCardViewRadius()) : 0.0F;

        cornerRound = (int) offsetCompensation;
        this.cardView.f.set(this.contentPadding.left + cornerRound,
                this.contentPadding.top + cornerRound,
                this.contentPadding.right + cornerRound,
                this.contentPadding.bottom + cornerRound);
        CardView.w.M(this.cardView.s);
    }

    /**
     * Applies the inset background, unless one was set, and the inset foreground.
     */
    public void updateBackground() {
        if (!this.backgroundSet) {
            // Both layers are rewrapped with insets from the current elevation and shape, so this
            // must run again after those change.
            this.cardView.setBackgroundInternal(this.wrapInsets(this.cardViewBackground));
        }

        this.cardView.setForeground(this.wrapInsets(this.foregroundDrawable));
    }
}
