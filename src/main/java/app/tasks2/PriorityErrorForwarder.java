/*
 * Passes each error it receives to PriorityFragment.showError for the fragment it was built with.
 * The fragment makes this the fetch error target when its isNew flag is true.
 */
package app.tasks2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.runtime.LyricErrorListener;

/**
 * Forwards errors of the priority fetch to
 * {@link PriorityFragment#showError(PriorityFragment, LyricError)}.
 */
public final class PriorityErrorForwarder implements LyricErrorListener {
    public final PriorityFragment fragment;

    public PriorityErrorForwarder(PriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLyricError(LyricError error) {
        PriorityFragment.showError(fragment, error);
    }
}
