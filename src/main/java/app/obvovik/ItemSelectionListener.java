package app.obvovik;

import app.card.Card;

/**
 * Told which settings row was tapped (MultiTypeListAdapter's settings list; RootSettingFragment).
 */
public interface ItemSelectionListener {
    void onSettingsItemClicked(Card card);
}
