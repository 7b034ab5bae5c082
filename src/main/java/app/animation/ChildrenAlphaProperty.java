/*
 * Animatable Float property that fades every current child of a ViewGroup together while
 * remembering the last value on the group itself through a view tag.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override // android.util.Property
    public final Object get(Object view) {
        // The tag is the only stored state, so the getter reports the value most recently set, not
        // the children's real alpha.
        Float tag = (Float) ((ViewGroup) view).getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group that was never set reads as fully opaque (1.0), which gives animators a sensible
        // start value.
        return tag == null ? Float.valueOf(1.0f) : tag;
    }

    @Override // android.util.Property
    public final void set(Object view, Object value) {
        ViewGroup viewGroup = (ViewGroup) view;
        float floatValue = ((Float) value).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        // Only children present at this call are updated, so views added later keep their own
        // alpha until the next set.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
