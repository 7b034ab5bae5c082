/*
 * Card subclass for menu rows; its eight constructors fill different subsets of its own fields and
 * the inherited subtitle and enabled, each with its own Card numbers. Parameter names often differ
 * from where values land, so go by the assignments.
 */
package app.devicestate2;

import app.card.Card;

import com.honeywell.android.lyric.R;

public final class MenuItem2 extends Card {

    public String label;
    public int priority2;
    public int columnIndex;
    public int rowIndex;
    public boolean selected;
    public boolean enabled2;
    public Integer iconResId;

    /**
     * Calls a Card constructor whose fifth argument is a boolean, passing adv there; selected
     * starts false.
     */
    public MenuItem2(int cardViewId, int priority, String iconId, String command, boolean adv) {
        super(cardViewId, priority, iconId, command, adv, true);
        this.selected = false;
    }

    public MenuItem2(int cardViewId, int priority, String iconId, String command, String imageId, boolean adv, boolean enabled) {
        super(cardViewId, priority, iconId, command, imageId, adv);
        this.selected = enabled;
    }

    /**
     * itemId goes to columnIndex and i to rowIndex; Card's strings are all empty.
     */
    public MenuItem2(int itemId, int i) {
        super(1, 10,"", "", "", true);
        this.columnIndex = itemId;
        this.rowIndex = i;
    }

    public MenuItem2(String menuItemId) {
        super(8, 11, menuItemId, "", "", true);
        this.subtitle = "";
        this.enabled = true;
        this.iconResId = R.drawable.ic_menu_blue_amazon_alexa;
    }

    public MenuItem2(int cardViewId, int priority, String iconId, boolean adv, boolean enabled, boolean secondaryActionIcon) {
        super(cardViewId, priority, iconId, "", "", adv);
        this.selected = enabled;
        this.enabled2 = secondaryActionIcon;
    }

    /**
     * Values shift by one: adv goes to selected, enabled to enabled2, and Card always gets true.
     */
    public MenuItem2(int cardViewId, int priority, String iconId, boolean adv, boolean enabled, String secondaryActionText) {
        super(cardViewId, priority, iconId, "", "", true);
        this.selected = adv;
        this.enabled2 = enabled;
        this.label = secondaryActionText;
    }

    /**
     * command and subTitle go to Card while subtitle is set to empty; iconColor is kept in
     * priority2.
     */
    public MenuItem2(int cardViewId, String command, String subTitle, int iconId, int iconColor) {
        super(cardViewId, 17, command, subTitle, "", true);
        this.subtitle = "";
        this.enabled = true;
        this.iconResId = iconId;
        this.priority2 = iconColor;
    }

    /**
     * command goes to Card's fifth argument and is copied into subtitle.
     */
    public MenuItem2(int cardViewId, int priority, String iconId, String command, int iconColor) {
        super(cardViewId, priority, iconId, "", command, true);
        this.subtitle = command;
        this.enabled = true;
        this.priority2 = iconColor;
    }

}
