package app.support2;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callbacks driving an action mode's lifecycle: create, prepare, item click and destroy.
 */
public interface ActionModeCallback {

    /**
     * Called when the action mode is created, so the menu can be populated with action buttons.
     */
    public boolean onCreateActionMode(ActionMode mode, MenuBuilder menu);

    /**
     * Called to refresh an action mode's action menu whenever it is invalidated.
     *
     * @param mode ActionMode being prepared
     * @param menu Menu used to populate action buttons
     */
    public boolean onPrepareActionMode(ActionMode mode, MenuBuilder menu);

    /**
     * Called to report a user click on an action button.
     *
     * @param mode The current ActionMode
     * @param item The item that was clicked
     */
    public boolean onActionItemClicked(ActionMode mode, MenuItem item);

    /**
     * Called when an action mode is about to be exited and destroyed.
     *
     * @param mode The current ActionMode being destroyed
     */
    public void onDestroyActionMode(ActionMode mode);
}
