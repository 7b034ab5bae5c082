/*
 * Lets an option pane report either that it was dismissed or which item was chosen.
 */
package ui.optionpane;

import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;

public interface OptionPaneCallback {
    void onDismissed();
    void onOptionSelected(OptionPaneItem optionPaneItem);
}
