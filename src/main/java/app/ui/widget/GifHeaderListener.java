/*
 * Passed to ImageDecoder. Once a GIF header is decoded, it tells the view's completion listener,
 * if one is set; the decoder, info and source are not used.
 */
package app.ui.widget;

import android.graphics.ImageDecoder;

import com.honeywell.granite.framework.presentation.views.GifImageView;

public final class GifHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final GifImageView view;

    public GifHeaderListener(GifImageView view) {
        this.view = view;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (view.animationCompleteListener != null) {
            view.animationCompleteListener.onGifDecoded();
        }
    }
}
