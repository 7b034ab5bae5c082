/*
 * Runnable that loads an image from url into an ImageView through the shared ImageLoader. The last
 * element of pathSegments is passed along as a file name. Callers post it to the target view, so
 * the load starts when that view's queue runs it.
 */
package pro.invitation;

import android.widget.ImageView;

import app.ui.widget.ImageLoader;

import support.Preconditions;

public final class ImageLoadTask
implements Runnable {
    /**
     * Fixed at construction and only read by the switch in run.
     */
    public final int variant;
    public final String url;
    public final ImageView data;
    /**
     * May be null; only its last element is read.
     */
    public final String[] pathSegments;

    public ImageLoadTask(String string, ImageView imageView, String[] stringArray, int n) {
        this.variant = n;
        this.url = string;
        this.data = imageView;
        this.pathSegments = stringArray;
    }

    @Override
    public final void run() {
        // All three branches make the same load call. Variant only chooses which fragment constant
        // is read: 1 reads ProClaimDeviceDetailsFragment, 0 reads ProClaimDetailsFragment, and
        // anything else, such as the 2 used by BrameVioInvitationFragment, takes the default
        // branch.
        switch (this.variant) {
            default: {
                ImageView imageView = this.data;
                int n = BrameVioInvitationFragment.ITEM_TYPE_ID;
                // Fails here if url is null, before any load starts.
                Preconditions.checkNotNullParameter(this.url, "$url");
                ImageLoader imageLoader = ImageLoader.instance;
                String[] segments = this.pathSegments;
                String fileName;
                // A null array or a null last element falls back to an empty file name. Otherwise
                // {"img","logo.png"} gives "logo.png".
                if (segments == null || (fileName = segments[segments.length - 1]) == null) {
                    fileName = "";
                }
                imageLoader.load(this.url, imageView, -1, false, fileName);
                return;
            }
            case 1: {
                ImageView imageView = this.data;
                int n = ProClaimDeviceDetailsFragment.VIEW_TYPE_ID;
                Preconditions.checkNotNullParameter(this.url, "$url");
                ImageLoader imageLoader = ImageLoader.instance;
                String[] segments = this.pathSegments;
                String fileName;
                if (segments == null || (fileName = segments[segments.length - 1]) == null) {
                    fileName = "";
                }
                imageLoader.load(this.url, imageView, -1, false, fileName);
                return;
            }
            case 0: {
                ImageView imageView = this.data;
                int n = ProClaimDetailsFragment.VISIBLE;
                Preconditions.checkNotNullParameter(this.url, "$url");
                ImageLoader imageLoader = ImageLoader.instance;
                String[] segments = this.pathSegments;
                String fileName;
                if (segments == null || (fileName = segments[segments.length - 1]) == null) {
                    fileName = "";
                }
                imageLoader.load(this.url, imageView, -1, false, fileName);
                return;
            }
        }
    }
}
