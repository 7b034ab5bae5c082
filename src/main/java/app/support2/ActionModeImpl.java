/*
 * Implements a support ActionMode that draws on an ActionBarContextView and a MenuBuilder, and
 * passes its lifecycle events to an ActionModeCallback. Title, subtitle and the title-optional
 * flag are stored on the bar view, so the getters read them back from there. The constructor
 * builds the menu on the bar view's context and registers this object as the menu's callback. Item
 * selections therefore reach the callback through onMenuItemSelected. invalidate re-runs
 * onPrepareActionMode, and finish calls onDestroyActionMode at most once.
 */
package app.support2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
    public final MenuBuilder menu;
    public final ActionBarContextView actionBarView;
    public final Context context;
    public final ActionModeCallback callback;
    /**
     * Latches to true on the first finish and is never reset, so a finished instance cannot notify
     * the callback again.
     */
    public boolean finished;
    /**
     * Holds the view given to setCustomView weakly, so this mode does not keep it alive;
     * getCustomView returns null once the view is cleared or collected.
     */
    public WeakReference customViewRef;

    public ActionModeImpl(Context context, ActionBarContextView actionBarView, ActionModeCallback callback) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        MenuBuilder MsgParams = new MenuBuilder(actionBarView.getContext());
        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        MsgParams.setDefaultShowAsAction(1);
        this.menu = MsgParams;
        // Routes the menu's selection and mode-change events to this mode.
        this.menu.setCallback(this);
    }

    @Override
    public void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? (View) this.customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Each call builds a new inflater on the bar view's context, which is the same context the
        // menu was created with.
        return new SupportMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        // The callback's boolean result is discarded; this call only re-prepares the menu.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        return this.actionBarView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // A null view clears the reference rather than wrapping null.
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // Resource ids are resolved through the mode's own context, not the bar view's;
        // setTitle(int) does the same.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The base hint is kept in sync with the bar view's setting.
        super.setTitleOptionalHint(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // When the menu changes mode, the action menu is re-prepared before the overflow is shown.
        invalidate();
        this.actionBarView.showOverflowMenu();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The callback's result is returned as whether the selection was handled.
        return this.callback.onActionItemClicked(this, item);
    }
}
