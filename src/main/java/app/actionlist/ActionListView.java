package app.actionlist;

import app.items.ActionItem;
import app.obvovik.PresenterView;

/**
 * The screen behind an action list: told which row's item was tapped.
 */
public interface ActionListView extends PresenterView {
    void onActionItemClicked(ActionItem item);
}
