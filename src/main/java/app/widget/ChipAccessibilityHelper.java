/*
 * Describes a chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. Listing, hit-testing, node data, focus and actions are each answered per id,
 * and acting on id 1 calls the chip's stored click listener directly instead of clicking the chip.
 */
package app.widget;

import access.TouchExplorationHelper;
import nodeinfo.NodeActionCompat;
import nodeinfo.NodeInfoCompat;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.honeywell.android.lyric.R;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends TouchExplorationHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip hostView) {
        super(hostView);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList list) {
        boolean eligible;
        int i = 0;
        // Id 0 is always listed; id 1 is added only when chip.d() is true and s is non-null with
        // closeIconVisible set.
        list.add(0);
        eligible = this.chip.d();
        if (eligible) {
            Chip chip = this.chip;
            if (chip.s != null ? chip.s.closeIconVisible : false) {
                i = 1;
            }
            if (i != 0) {
                list.add(1);
            }
        }
    }

    @Override
    public final boolean performActionForVirtualView(int i, int i2) {
        // Only action 16 is handled; any other action, and any id other than 0 or 1, returns
        // false.
        if (i2 != 16) {
            return false;
        }
        int i3 = 0;
        Chip chip = this.chip;
        if (i == 0) {
            return chip.performClick();
        }
        if (i == 1) {
            chip.playSoundEffect(0);
            View.OnClickListener onClickListener = chip.x;
            // For the close icon the result is true only when listener x is set, yet the sound and
            // the virtual view event through G happen either way.
            if (onClickListener != null) {
                onClickListener.onClick(chip);
                i3 = 1;
            }
            chip.G.sendVirtualViewEvent(1, 1);
        }
        return i3 != 0;
    }

    @Override
    public final void populateHostNode(NodeInfoCompat nodeInfoCompat) {
        Chip chip = this.chip;
        // Example: e() true gives a checkable CompoundButton; e() false but clickable gives
        // Button; neither gives a plain View.
        nodeInfoCompat.nodeInfo.setCheckable(chip.e());
        nodeInfoCompat.nodeInfo.setClickable(chip.isClickable());
        if (!chip.e() && !chip.isClickable()) {
            nodeInfoCompat.setClassName("android.view.View");
        } else {
            if (chip.e()) {
                nodeInfoCompat.setClassName("android.widget.CompoundButton");
            } else {
                nodeInfoCompat.setClassName("android.widget.Button");
            }
        }
        nodeInfoCompat.nodeInfo.setText(chip.getText());
    }

    @Override
    public final void populateVirtualViewNode(int i, NodeInfoCompat nodeInfoCompat) {
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                nodeInfoCompat.nodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                int i2 = R.string.mtrl_chip_close_icon_content_description;
                // Null or empty chip text is formatted as an empty string, and trim removes the
                // whitespace left around it.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                nodeInfoCompat.nodeInfo.setContentDescription(context.getString(i2, text).trim());
            }
            nodeInfoCompat.setBounds(Chip.b(chip));
            nodeInfoCompat.addAction(NodeActionCompat.CLICK);
            nodeInfoCompat.nodeInfo.setEnabled(chip.isEnabled());
        } else {
            // Any id other than 1 gets an empty description and the bounds held in Chip.K.
            nodeInfoCompat.nodeInfo.setContentDescription("");
            nodeInfoCompat.setBounds(Chip.K);
        }
    }

    @Override
    public final void setVirtualViewFocused(int i, boolean z) {
        if (i == 1) {
            Chip chip = this.chip;
            // Focus is tracked only for the close icon, and the drawable state is refreshed after
            // C changes.
            chip.C = z;
            chip.refreshDrawableState();
        }
    }

    public final int getVirtualViewAt(float f, float f2) {
        Rect rect = Chip.K;
        Chip chip = this.chip;
        // Any point outside the rect from Chip.a, and any point at all while d() is false, maps to
        // id 0.
        return (chip.d() && Chip.a(chip).contains(f, f2)) ? 1 : 0;
    }
}
