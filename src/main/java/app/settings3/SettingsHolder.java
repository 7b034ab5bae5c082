/*
 * Sortable card carrying a string value and a DeepLinkTask named range.
 */
package app.settings3;

import app.card.SortableCard;

import app.deeplink.DeepLinkTask;

public final class SettingsHolder extends SortableCard {
    public String value;
    public DeepLinkTask range;
}
