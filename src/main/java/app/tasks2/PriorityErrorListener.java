/*
 * Forwards errors to PriorityFragment.showError exactly as PriorityErrorForwarder does. The
 * fragment installs this one as the fetch error target when isNew is false.
 */
package app.tasks2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.runtime.LyricErrorListener;

/**
 * Forwards errors of the priority fetch to
 * {@link PriorityFragment#showError(PriorityFragment, LyricError)}.
 */
public final class PriorityErrorListener implements LyricErrorListener {
    public final PriorityFragment fragment;

    public PriorityErrorListener(PriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLyricError(LyricError error) {
        PriorityFragment.showError(fragment, error);
    }
}
