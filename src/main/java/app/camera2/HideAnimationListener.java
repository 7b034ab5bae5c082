/*
 * Finishes a hide animation by making the snapshot result layout invisible and dismissing the
 * snapshot dialog if one is set. The start callback only logs, and repeats are ignored.
 */
package app.camera2;

import android.view.animation.Animation;

import androidx.fragment.app.DialogFragment;

import logging.Logger2;
import android.view.View;

public final class HideAnimationListener implements Animation.AnimationListener {
    public final CameraSolutionCardFragment fragment;

    public HideAnimationListener(CameraSolutionCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CameraSolutionCardFragment fragment = this.fragment;
        fragment.snapshotResultLayout.setVisibility(View.INVISIBLE);
        DialogFragment dialog = fragment.snapshotDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger2.log("Animation stops");
    }
}
