/*
 * Image-load callback that hides a progress bar once the image has loaded. Both switch branches do
 * the same thing: the bar is set to GONE when it is not null.
 */
package app.jalvatix.devices;

import android.view.View;
import android.widget.ProgressBar;

import app.ui.widget.ImageLoadListener;

public final class ProgressBarHider  implements ImageLoadListener {
    public final int mode;
    public final ProgressBar progressBar;

    /**
     * progressBar may be null; onImageLoaded then changes nothing.
     */
    public ProgressBarHider(final ProgressBar progressBar, final int mode ) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public void onImageLoaded() {
        switch(mode) {
            case 0: {
                final int defaultIndex = DrSignUpFragment.DEFAULT_INDEX;
                if (progressBar != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
                break;
            } default: {
                final  int defaultIndex = SubmitOffersFragment.DEFAULT_STEP;
                if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
                break;
            }
        }

    }
}
